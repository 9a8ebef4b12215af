/*
 * Success callback that publishes each pack marked installed to Firebase App Indexing and ignores
 * the result object. For every such pack it builds one pack indexable with name, deep link,
 * sticker list and cover image, then adds each sticker's own indexable. It sends them all in one
 * update call. A failed update reports that pack's title through a PackInstallErrorListener on the
 * main thread.
 */
package app.sticker;

import app.setup.WhatsAppPackManager;
import app.stickers.StickerPack;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.Indexables;
import com.google.firebase.appindexing.builders.StickerBuilder;
import com.google.firebase.appindexing.builders.StickerPackBuilder;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;

import java.util.ArrayList;

public final class PackInstallCallback implements OnSuccessListener<Object> {
    public final StickerIndexingService service;
    public final WhatsAppPackManager packManager;

    public PackInstallCallback(StickerIndexingService service, WhatsAppPackManager packManager) {
        this.service = service;
        this.packManager = packManager;
    }

    public final void onSuccess(Object obj) {
        // Indexes every installed pack together with its stickers
        for (StickerPack stickerPack : this.packManager.getPacksWithStatus(2)) {
            FirebaseAppIndex appIndex = FirebaseAppIndex.getInstance();
            ArrayList<Indexable> indexables = new ArrayList<>();
            StickerPackBuilder builder = Indexables.stickerPackBuilder();
            builder.setName(stickerPack.name);
            builder.setUrl("czemoji://sticker/pack/" + stickerPack.name);
            builder.put("hasSticker", stickerPack.toStickerItems());
            builder.put("image", stickerPack.getCover().getUri());
            indexables.add(builder.build());
            // toStickerItems is called a second time, here so that each sticker is also indexed on
            // its own.
            for (StickerBuilder item : stickerPack.toStickerItems()) {
                indexables.add(item.build());
            }
            // There is one update per pack, so a failure affects and reports only that pack.
            Task<Void> task = appIndex.update(indexables.toArray(new Indexable[0]));
            PackInstallErrorListener errorListener = new PackInstallErrorListener(this.service, stickerPack);
            // The failure listener runs on the main thread, where its toast is shown.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, errorListener);
        }
    }
}

/*
 * Failure callback for one pack's index update: it shows a long toast with that pack's title
 * formatted into the installation_error_gboard_pack string, using the indexing service as context.
 */
package app.sticker;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import app.stickers.StickerPack;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;
import cz.pelnovex.czemoji.R;

public final class PackInstallErrorListener implements OnFailureListener {
    public final StickerIndexingService service;
    /**
     * The pack whose update failed, kept only for its title.
     */
    public final StickerPack pack;

    public PackInstallErrorListener(StickerIndexingService service, StickerPack pack) {
        this.service = service;
        this.pack = pack;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The pack title is formatted into the string resource.
        Toast.makeText(service, service.getString(R.string.installation_error_gboard_pack, pack.getTitle(service)), Toast.LENGTH_LONG).show();
    }
}

package app.sticker;

import app.setup.WhatsAppPackManager;
import app.stickers.StickerPack;

import b.b.a.a.h.h;
import b.b.a.a.h.n;
import b.b.b.f.e;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PackInstallCallback {
    public final StickerIndexingService service;
    public final WhatsAppPackManager packManager;

    public PackInstallCallback(StickerIndexingService service, WhatsAppPackManager packManager) {
        this.service = service;
        this.packManager = packManager;
    }

    /**
     * Walks only packs whose status has bit 2 (installed) set. Each pack costs a WhatsApp provider
     * query inside getPacksWithStatus.
     */
    public final void onSuccess(Object obj) {
        // Indexes every installed pack together with its stickers
        for (StickerPack stickerPack : this.packManager.getPacksWithStatus(2)) {
            String value;
            b.b.b.f.a_2 appIndex = b.b.b.f.a_2.a();
            ArrayList indexables = new ArrayList();
            b.b.b.f.f.a_2 builder = new b.b.b.f.f.c_2();
            builder.d(stickerPack.name);
            // The pack entry uses the pack name in its own URI, so two packs with the same name
            // share one URI.
            value = "czemoji://sticker/pack/" + stickerPack.name;
            if (value == null) {
                throw new NullPointerException("null reference");
            }
            builder.c = value;
            builder.b("hasSticker", stickerPack.toStickerItems());
            value = stickerPack.getCover().getUri();
            if (value == null) {
                throw new NullPointerException("null reference");
            }
            builder.c("image", value);
            // The pack entry goes first, then one separate entry per sticker of that pack.
            indexables.add(builder.a());
            for (b.b.b.f.f.b_2 item : stickerPack.toStickerItems()) {
                indexables.add(item.a());
            }
            // All entries of one pack are submitted in one call, so one listener covers the pack
            // and its stickers.
            n task = appIndex.c((e[]) indexables.toArray(new e[0]));
            PackInstallErrorListener errorListener = new PackInstallErrorListener(this.service, stickerPack);
            Executor executor = b.b.a.a.h.e.a;
            task.b_4.a(new h<>(executor, errorListener));
            task.c();
        }
    }
}

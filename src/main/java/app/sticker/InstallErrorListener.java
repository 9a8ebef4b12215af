package app.sticker;

import android.widget.Toast;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;
import cz.pelnovex.czemoji.R;

/**
 * Shows a long toast asking to remove packs from Gboard. The exception is neither shown nor
 * logged.
 */
public final class InstallErrorListener implements b.b.a.a.h.b_2 {
    public final StickerIndexingService service;

    public InstallErrorListener(StickerIndexingService service) {
        this.service = service;
    }

    @Override
    public final void a(Exception exception) {
        Toast.makeText(this.service, R.string.installation_error_gboard_remove_packs, 1).show();
    }
}

/*
 * Failure callback that ignores the exception and shows the installation_error_gboard_remove_packs
 * string as a long toast, using the indexing service as its context.
 */
package app.sticker;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;
import cz.pelnovex.czemoji.R;

public final class InstallErrorListener implements OnFailureListener {
    public final StickerIndexingService service;

    public InstallErrorListener(StickerIndexingService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The service is the toast's context.
        Toast.makeText(this.service, R.string.installation_error_gboard_remove_packs, Toast.LENGTH_LONG).show();
    }
}

/*
 * Click handler that enables every pack whose status lacks bit 2 for Gboard via enablePack, then
 * refreshes the install buttons and shows a long toast.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Toast;

import app.stickers.StickerPack;

import cz.pelnovex.czemoji.MainActivity;
import cz.pelnovex.czemoji.R;

public final class InstallAllClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public InstallAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        for (StickerPack pack : activity.packRepository.getAllPacks()) {
            // Packs that already have bit 2 set are skipped, so repeated clicks do not enable them
            // again.
            if ((activity.installTracker.getPackStatus(pack) & 2) == 0) {
                activity.installTracker.enablePack(pack, 2);
            }
        }
        activity.updateInstallButtons();
        Toast.makeText(activity, R.string.all_sticker_packs_installed, Toast.LENGTH_LONG).show();
    }
}

/*
 * Click handler that toggles the current pack's Gboard state, read as bit 2 of the status from
 * installTracker. When the bit is set it removes the pack's name from the stored installedPacks
 * set, reindexes, and rechecks the status; when clear it enables the pack with flag 2. Each branch
 * picks a success or error message from the resulting status, shows it as a long toast, and then
 * refreshes the install buttons.
 */
package app.sticker.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;
import cz.pelnovex.czemoji.R;
import cz.pelnovex.czemoji.StickerPackDetailActivity;

import java.util.HashSet;

public final class GboardToggleListener implements View.OnClickListener{

    public final StickerPackDetailActivity activity;

    public GboardToggleListener(StickerPackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int message;
        if((activity.installTracker.getPackStatus(activity.pack) & 2) != 0) {
            SharedPreferences preferences = activity.installTracker.preferences.getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            // The stored set is copied before it is edited, since SharedPreferences does not allow
            // changing the set getStringSet returns; a missing key counts as an empty set.
            HashSet<String> installedPacks = new HashSet<>(preferences.getStringSet("installedPacks", new HashSet<>()));
            installedPacks.remove(activity.pack.name);
            editor.putStringSet("installedPacks", installedPacks);
            // commit writes synchronously, so the stored set is updated before startIndexing runs.
            editor.commit();
            StickerIndexingService.startIndexing(activity.installTracker.context);
            // The status is read again after reindexing; if bit 2 is still set the removal did not
            // take effect and the uninstall error is shown.
            int status = activity.installTracker.getPackStatus(activity.pack);
            if((status & 2) != 0) {
                message = R.string.installation_error_gboard_uninstall;
            } else {
                message = R.string.pack_uninstalled;
            }
        } else {
            // enablePack returns the new status; if bit 2 is still clear, the Gboard install
            // failed.
            int status = activity.installTracker.enablePack(activity.pack, 2);
            if((status & 2) == 0) {
                message = R.string.installation_error_gboard;
            } else {
                message = R.string.pack_installed;
            }
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.updateInstallButtons();
    }
}

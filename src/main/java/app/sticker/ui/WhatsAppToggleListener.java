/*
 * Click handler for the WhatsApp button: if the pack already has status bit 1, it only shows an
 * info toast and changes nothing; otherwise it enables the pack with flag 1. The install buttons
 * are refreshed in both cases.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Toast;

import cz.pelnovex.czemoji.R;
import cz.pelnovex.czemoji.StickerPackDetailActivity;

public final class WhatsAppToggleListener implements View.OnClickListener{

    public final StickerPackDetailActivity activity;

    public WhatsAppToggleListener(StickerPackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if((activity.installTracker.getPackStatus(activity.pack) & 1) != 0) {
            Toast.makeText(activity, R.string.pack_uninstall_whatsapp_info, Toast.LENGTH_LONG).show();
        } else {
            // The status returned by enablePack is not checked here, and no toast is shown for
            // this branch.
            activity.installTracker.enablePack(activity.pack, 1);
        }
        activity.updateInstallButtons();
    }
}

package app.sticker.ui;

import android.widget.Button;

import cz.pelnovex.czemoji.StickerPackDetailActivity;

/**
 * Clicks the button for each target the pack is missing. installButton is clicked when bit 2 is
 * clear. uninstallButton is clicked when bit 1 is clear and WhatsApp is installed.
 */
public final class ButtonStateRunnable implements Runnable {

    public final StickerPackDetailActivity activity;
    public final Button installButton;
    public final Button uninstallButton;

    public ButtonStateRunnable(StickerPackDetailActivity activity, Button installButton, Button uninstallButton) {
        this.activity = activity;
        this.installButton = installButton;
        this.uninstallButton = uninstallButton;
    }

    @Override
    public final void run() {
        // Status is read once, so both checks use the state from before either click.
        int status = activity.installTracker.getPackStatus(activity.pack);

        if ((status & 2) == 0) {
            installButton.callOnClick();
        }

        if (activity.installTracker.isWhatsAppInstalled() &&
                (status & 1) == 0) {
            uninstallButton.callOnClick();
        }
    }
}

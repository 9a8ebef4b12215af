package app.sticker.ui;

import android.widget.Button;

import cz.pelnovex.czemoji.StickerPackDetailActivity;

/**
 * Clicks the button for each target the pack is missing. gboardButton is clicked when bit 2 is
 * clear. whatsappButton is clicked when bit 1 is clear and WhatsApp is installed.
 */
public final class ButtonStateRunnable implements Runnable {

    public final StickerPackDetailActivity activity;
    public final Button gboardButton;
    public final Button whatsappButton;

    public ButtonStateRunnable(StickerPackDetailActivity activity, Button gboardButton, Button whatsappButton) {
        this.activity = activity;
        this.gboardButton = gboardButton;
        this.whatsappButton = whatsappButton;
    }

    @Override
    public final void run() {
        // Status is read once, so both checks use the state from before either click.
        int status = activity.installTracker.getPackStatus(activity.pack);

        if ((status & 2) == 0) {
            gboardButton.callOnClick();
        }

        if (activity.installTracker.isWhatsAppInstalled() &&
                (status & 1) == 0) {
            whatsappButton.callOnClick();
        }
    }
}

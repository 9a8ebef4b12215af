/*
 * Double-touch pen listener for the pack detail screen: each double touch posts a new
 * ButtonStateRunnable to the UI thread, which clicks the buttons for targets the pack is missing.
 * Both touch points are ignored.
 */
package app.sticker.ui;

import android.widget.Button;

import app.setup.SPenHelper;

import cz.pelnovex.czemoji.StickerPackDetailActivity;

public final class ButtonStateCallback implements SPenHelper.DoubleTouchListener {

    public final StickerPackDetailActivity activity;
    public final Button firstButton;
    public final Button secondButton;

    public ButtonStateCallback(StickerPackDetailActivity activity, Button firstButton, Button secondButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onDoubleTouch(SPenHelper.TouchPoint point1, SPenHelper.TouchPoint point2) {
        // The first button is passed as the Gboard button and the second as the WhatsApp button,
        // so the constructor's argument order matters.
        activity.runOnUiThread(new ButtonStateRunnable(activity, firstButton, secondButton));
    }
}

/*
 * Double-touch pen listener for the main screen that, on each double touch, posts a
 * ButtonClickRunnable to the UI thread to click whichever of its two buttons are visible, provided
 * clickEnabled was true when the callback was built.
 */
package app.sticker.ui;

import android.widget.Button;

import app.setup.SPenHelper;

import cz.pelnovex.czemoji.MainActivity;

public final class ButtonsUpdateCallback implements SPenHelper.DoubleTouchListener {

    public final MainActivity activity;
    /**
     * Fixed at construction; changing it needs a new callback.
     */
    public final boolean clickEnabled;
    public final Button firstButton;
    public final Button secondButton;

    public ButtonsUpdateCallback(MainActivity activity, boolean clickEnabled, Button firstButton, Button secondButton) {
        this.activity = activity;
        this.clickEnabled = clickEnabled;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onDoubleTouch(SPenHelper.TouchPoint point1, SPenHelper.TouchPoint point2) {
        activity.runOnUiThread(new ButtonClickRunnable(clickEnabled, firstButton, secondButton));
    }
}

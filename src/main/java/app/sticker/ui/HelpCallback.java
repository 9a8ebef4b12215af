/*
 * Single-touch pen listener that posts an SPenHelpRunnable to the main activity's UI thread on
 * each touch, which closes an open drawer or shows pen help.
 */
package app.sticker.ui;

import app.setup.SPenHelper;

import cz.pelnovex.czemoji.MainActivity;

public final class HelpCallback implements SPenHelper.SingleTouchListener {

    public final MainActivity activity;

    public HelpCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTouch(SPenHelper.TouchPoint point) {
        activity.runOnUiThread(new SPenHelpRunnable(activity));
    }
}

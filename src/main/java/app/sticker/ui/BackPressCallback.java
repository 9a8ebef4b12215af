/*
 * Single-touch pen listener that treats any touch as a back press, running the activity's
 * onBackPressed on the UI thread.
 */
package app.sticker.ui;

import app.setup.SPenHelper;

public final class BackPressCallback implements SPenHelper.SingleTouchListener {

    public final BaseActivity activity;

    public BackPressCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTouch(SPenHelper.TouchPoint point) {
        // runOnUiThread makes the back press run on the UI thread whichever thread delivers the
        // touch; the touch point itself is not used.
        activity.runOnUiThread(() -> activity.onBackPressed());
    }
}

/*
 * Timer task that, when it fires, hands the listener's helper to SPenHelper.dispatchTouches so the
 * buffered pen samples are turned into gestures.
 */
package app.setup;

import java.util.TimerTask;

public class GestureTimeoutTask extends TimerTask {

    public final HelperListener listener;

    public GestureTimeoutTask(HelperListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SPenHelper.dispatchTouches(listener.helper);
    }
}

/*
 * Binds one request id and service to the pen event listener that the service calls back. Each
 * event is appended to the helper's touch history, which groups events into runs of up to four: a
 * timer starts at the second event, is cancelled at the third, and the fourth dispatches the run
 * through SPenHelper. While callback is null, events are ignored.
 */
package spen.remote;

import android.view.ViewConfiguration;

import app.setup.GestureTimeoutTask;
import app.setup.HelperListener;
import app.setup.SPenHelper;
import app.setup.SPenListenerHolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public class CommandSender {
    /**
     * Calls from the remote service run on a binder thread of this process, so touchHistory and
     * timer are used off the handler's thread.
     */
    public PenEventListener eventListener = new PenEventListener.PenEventListenerStub() {
        @Override
        public void onSPenEvent(PenData penData) {
            SPenListenerHolder holder = CommandSender.this.callback;
            if (holder != null) {
                HelperListener helperListener = holder.listener;
                Objects.requireNonNull(helperListener);
                PenSample sample = new PenSample(penData);
                // Example with a 300 ms timeout: samples at 0 and 100 are held, and a third at 450
                // is 450 ms past the first, so the list restarts with that sample alone while the
                // earlier timer stays scheduled.
                if (helperListener.helper.touchHistory.size() == 2) {
                    PenSample first = helperListener.helper.touchHistory.get(0);
                    if (sample.timestamp - first.timestamp > ViewConfiguration.getDoubleTapTimeout()) {
                        helperListener.helper.touchHistory = new ArrayList<>();
                    }
                }
                // A complete run of four is discarded when the next event arrives, so that event
                // starts a new run.
                if (helperListener.helper.touchHistory.size() == 4) {
                    helperListener.helper.touchHistory = new ArrayList<>();
                }
                helperListener.helper.touchHistory.add(sample);
                // The fourth collected event within the double-tap timeout is handed to the helper
                if (helperListener.helper.touchHistory.size() == 2) {
                    helperListener.helper.timer = new Timer();
                    helperListener.helper.timer.schedule(new GestureTimeoutTask(helperListener), ViewConfiguration.getDoubleTapTimeout());
                } else if (helperListener.helper.touchHistory.size() == 3) {
                    // In this method, size 3 is only reached after the size-2 step that created
                    // this timer.
                    helperListener.helper.timer.cancel();
                    helperListener.helper.timer.purge();
                } else if (helperListener.helper.touchHistory.size() == 4) {
                    SPenHelper.dispatchTouches(helperListener.helper);
                }
            }
        }
    };

    public SPenListenerHolder callback;
    public int requestId = -1;
    public PenRemoteService service;

    public CommandSender(int requestId, PenRemoteService service) {
        this.requestId = requestId;
        this.service = service;
    }
}

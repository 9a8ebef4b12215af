package spen.remote;

import android.view.ViewConfiguration;

import app.setup.GestureTimeoutTask;
import app.setup.SPenHelper;
import app.setup.SPenHelper.HelperListener;
import app.setup.SPenListenerHolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

/**
 * Each sender's stub receives pen events and groups up to four of them within the double-tap
 * timeout.
 */
public class CommandSender {
    public PenEventListener eventListener = new PenEventListener.PenEventListenerStub() {
        @Override
        public void onSPenEvent(PenData penData) {
            SPenListenerHolder holder = CommandSender.this.callback;
            if (holder != null) {
                HelperListener helperListener = holder.listener;
                Objects.requireNonNull(helperListener);
                PenSample sample = new PenSample(penData);
                // With two samples, a new one later than the timeout after the first restarts the
                // group. With a 300 ms timeout, samples at 1000 and 1400 ms differ by 400, so the
                // group resets.
                if (helperListener.helper.penSamples.size() == 2) {
                    PenSample first = helperListener.helper.penSamples.get(0);
                    if (sample.timestamp - first.timestamp > ViewConfiguration.getDoubleTapTimeout()) {
                        helperListener.helper.penSamples = new ArrayList<>();
                    }
                }
                // A finished group of four is discarded before the next sample is added.
                if (helperListener.helper.penSamples.size() == 4) {
                    helperListener.helper.penSamples = new ArrayList<>();
                }
                helperListener.helper.penSamples.add(sample);
                // The fourth collected event within the double-tap timeout is handed to the helper
                if (helperListener.helper.penSamples.size() == 2) {
                    // The timer starts at the second sample; GestureTimeoutTask runs if no third
                    // sample arrives in time.
                    helperListener.helper.gestureTimer = new Timer();
                    helperListener.helper.gestureTimer.schedule(new GestureTimeoutTask(helperListener), ViewConfiguration.getDoubleTapTimeout());
                } else if (helperListener.helper.penSamples.size() == 3) {
                    // A third sample only follows a second, so the timer set there exists to
                    // cancel.
                    helperListener.helper.gestureTimer.cancel();
                    helperListener.helper.gestureTimer.purge();
                } else if (helperListener.helper.penSamples.size() == 4) {
                    SPenHelper.handleDoubleClick(helperListener.helper);
                }
            }
        }
    };

    public SPenListenerHolder callback;
    public int requestId = -1;
    public PenRemoteService service;

    public CommandSender(int i, PenRemoteService penRemoteService) {
        this.requestId = i;
        this.service = penRemoteService;
    }
}

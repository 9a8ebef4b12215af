/*
 * Manages the connection to a remote pen service and turns buffered pen samples into gestures.
 * getInstance creates a shared instance lazily; construction can probe for a feature class and
 * then connect with a HelperListener if the service is not yet bound. Samples collect in
 * touchHistory, and dispatchTouches, run from a GestureTimeoutTask, reads them in pairs. Two
 * samples form one press: a short press goes to the single-touch listener and a long one opens the
 * about screen through the mode listener. Four samples form two presses, each marked long or
 * short, and go to the double-touch listener.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewConfiguration;

import app.sticker.ui.AboutRunnable;
import app.sticker.ui.MainActivityCallback;

import spen.remote.CommandSender;
import spen.remote.PenSample;
import spen.remote.SpenRemote;
import spen.remote.SpenSession;

import cz.pelnovex.czemoji.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SPenHelper {

    @SuppressLint("StaticFieldLeak")
    public static SPenHelper instance;
    public CommandSender spenManager;
    public SingleTouchListener singleTouchListener;
    public SPenModeListener modeListener;
    public DoubleTouchListener doubleTouchListener;
    /**
     * init sets this when the feature class cannot be loaded; no connection is attempted after
     * that.
     */
    public boolean spenUnsupported = false;
    public boolean initialized = false;
    public boolean keepConnected = false;
    public Timer timer = new Timer();
    /**
     * Buffered pen samples; dispatchTouches reads them in pairs as start and end timestamps of a
     * press.
     */
    public List<PenSample> touchHistory = new ArrayList<>();
    public final Context context;
    public final SpenRemote spen;
    public ProbeListener probeListener;


    public SPenHelper(Context context, boolean setupTouches, ProbeListener listener) {
        this.context = context;
        spen = SpenRemote.SpenRemoteHolder.instance;

        // When setupTouches is false, nothing connects until init is called separately.
        if (setupTouches)
            this.init();
        this.probeListener = listener;
    }

    /**
     * The first call creates the instance with touch setup on and no probe listener; later calls
     * ignore their context argument.
     */
    public static SPenHelper getInstance(Context context) {
        if (instance == null)
            instance = new SPenHelper(context, true, null);

        if (instance == null)
            throw new RuntimeException("The SPenHelper is not initialized");

        return instance;
    }

    public void init() {
        try {
            // Only checks that the class can be loaded; if it cannot, the device is marked as
            // lacking pen support.
            Class.forName("com.samsung.android.feature.SemFloatingFeature");
        } catch (ClassNotFoundException ignored) {
            this.spenUnsupported = true;
        }

        if (this.spenUnsupported) {
            return;
        }

        // Connecting is skipped when the shared remote is already bound, so repeated init calls do
        // not open a second connection.
        if (!this.spen.bound) {
            this.spen.connect(this.context, new HelperListener(this));
        }
    }

    /**
     * Retrieves touches from buffer and dispatches them to the listeners.
     *
     * @param helper the SPenHelper instance
     */
    public static void dispatchTouches(SPenHelper helper) {
        List<PenSample> history = helper.touchHistory;
        PenSample first = history.get(0);
        PenSample second = history.get(1);
        long firstToSecond = second.timestamp - first.timestamp;

        if (helper.touchHistory.size() == 2) {
            // A press shorter than the system long-press timeout is a tap; e.g. with a timeout of
            // 400, samples at 1000 and 1150 give 150 and a single touch, while 1000 and 1600 give
            // 600 and open the about screen.
            if (firstToSecond < ViewConfiguration.getLongPressTimeout()) {
                if (helper.singleTouchListener != null)
                    helper.singleTouchListener.onSingleTouch(
                            new TouchPoint(first.timestamp, second.timestamp));
            } else {
                if (helper.modeListener != null) {
                    // The mode listener is cast to MainActivityCallback to reach its activity; the
                    // about screen is posted to the UI thread because this can run on the timer's
                    // own thread.
                    MainActivity activity = ((MainActivityCallback) helper.modeListener).activity;
                    activity.runOnUiThread(new AboutRunnable(activity));
                }
            }
        } else if (helper.doubleTouchListener != null) {
            PenSample third = history.get(2);
            PenSample fourth = history.get(3);
            long thirdToFourth = fourth.timestamp - third.timestamp;

            // Here the test is strictly greater, so a press exactly as long as the timeout counts
            // as a normal touch; in the two-sample branch the same length counts as long.
            TouchPoint firstTouch = firstToSecond > ViewConfiguration.getLongPressTimeout() ?
                    new LongTouchPoint(first.timestamp, second.timestamp) :
                    new TouchPoint(first.timestamp, second.timestamp);

            TouchPoint secondTouch = thirdToFourth > ViewConfiguration.getLongPressTimeout() ?
                    new LongTouchPoint(third.timestamp, fourth.timestamp) :
                    new TouchPoint(third.timestamp, fourth.timestamp);

            helper.doubleTouchListener.onDoubleTouch(firstTouch, secondTouch
            );
        }
    }

    public static class TouchPoint {
        public TouchPoint(long timestamp1, long timestamp2) {

        }
    }

    /**
     * Marks a press held longer than the long-press timeout.
     */
    public static class LongTouchPoint extends TouchPoint {
        public LongTouchPoint(long timestamp1, long timestamp2) {
            super(timestamp1, timestamp2);
        }

    }

    public interface SingleTouchListener {
        public void onSingleTouch(TouchPoint point);
    }

    public interface DoubleTouchListener {
        public void onDoubleTouch(TouchPoint point1, TouchPoint point2);
    }

    public interface SPenModeListener {

    }

    /**
     * Callback for a probe session; the constructor stores it.
     */
    public interface ProbeListener {
        public void onProbe(SpenSession session);
    }
}

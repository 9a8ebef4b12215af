/*
 * Checks when the app asks for an in-app review and that the heart-beat components keep one shared
 * instance across runtimes. Each test starts from Device.freshProcess and Device.installed. The
 * launch test counts PlayCore log lines after MainActivity starts with a preset open count. The
 * review-flow test feeds a FakeReviewManager result to ReviewCallback. The two heart-beat tests
 * build separate ComponentRuntimes and compare the static instance that the first one left behind.
 */
package cz.pelnovex.czemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.heartbeat.info.HeartBeatConsumer;
import app.heartbeat.info.HeartBeatFactory;
import app.heartbeat.info.HeartBeatHolder;
import app.heartbeat.info.HeartBeatInfoItem;
import app.heartbeat.storage.HeartBeatComponent;
import app.heartbeat.storage.HeartBeatController;
import app.heartbeat.storage.HeartBeatPrefs;
import app.setup.PreferenceStore;
import app.sticker.ui.ReviewCallback;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Before
    public void setUp() throws Exception {
        Device.freshProcess();
        Device.installed();
    }

    /**
     * Seeds the stored app_opened count, runs one full MainActivity launch, and requires the count
     * to rise by exactly one (launchAfter(4) stores 4 and expects 5). It then reports whether the
     * PlayCore tag logged a review request for this package.
     */
    private boolean launchAfter(int timesOpened) {
        PreferenceStore preferences = new PreferenceStore(Device.app());
        preferences.getEditor().putInt("app_opened", timesOpened).commit();
        // Clears the log so that a request logged by an earlier launch in the same test is not
        // counted again.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper during setup before the count and the log are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(timesOpened + 1, preferences.getPreferences().getInt("app_opened", 0));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains("requestInAppReview (cz.pelnovex.czemoji)")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyLaunchIsCountedAndTheFifthAsksForAReview() {
        // A stored count of 0 or 4 gives no request and a stored count of 5 does, so only the last
        // call returns true.
        assertFalse(launchAfter(0));
        assertFalse(launchAfter(4));
        assertTrue(launchAfter(5));
    }

    @Test
    public void aReviewInfoLaunchesTheReviewFlowForTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the activity started during launch off the queue, so the assertion below sees only
        // what the review flow starts.
        shadowOf(main).getNextStartedActivity();
        // FakeReviewManager answers with an already completed task, so getResult has a ReviewInfo
        // right away.
        ReviewInfo info = new FakeReviewManager(main).requestReviewFlow().getResult();
        new ReviewCallback(main).onSuccess(info);
        assertEquals("com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartBeatControllersShareOnePreferencesHandle() {
        // Clears the static so that this test's first runtime has to create it; an instance left
        // by another test would make the assertNotNull pass trivially.
        HeartBeatPrefs.instance = null;
        HeartBeatController first = controllerOfANewRuntime();
        HeartBeatPrefs prefs = HeartBeatPrefs.instance;
        assertNotNull(prefs);
        HeartBeatController second = controllerOfANewRuntime();
        // Two runtimes give two controllers, but the assertSame below requires them to share the
        // single preferences instance.
        assertTrue(first != second);
        assertSame(prefs, HeartBeatPrefs.instance);
    }

    @SuppressWarnings("unchecked")
    private static HeartBeatController controllerOfANewRuntime() {
        // Runnable::run executes on the calling thread and there are no registrars. Only a Context
        // component and the controller, which requires Context and is made by
        // HeartBeatComponent.instance, are registered.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(Device.app(), Context.class),
                Component.builder(HeartBeatController.class).add(Dependency.required(Context.class))
                        .factory(HeartBeatComponent.instance).build());
        return runtime.get(HeartBeatController.class);
    }

    @Test
    public void heartBeatConsumersShareOneHolderAndTakeAnyInfoSet() {
        // Resets the holder for the same reason as the preferences reset in the controller test.
        HeartBeatHolder.instance = null;
        HeartBeatInfoItem item = new HeartBeatInfoItem() {
            @Override
            public String getUserAgent() {
                return "czemoji";
            }

            @Override
            public String getVersion() {
                return "1.5.1";
            }
        };
        // The first consumer gets a set holding one info item and the second gets an empty set;
        // both must still be built and share one holder.
        assertNotNull(consumerOf(Component.intoSet(item, HeartBeatInfoItem.class)));
        HeartBeatHolder holder = HeartBeatHolder.instance;
        assertNotNull(holder);
        assertNotNull(consumerOf());
        assertSame(holder, HeartBeatHolder.instance);
    }

    @SuppressWarnings("unchecked")
    private static HeartBeatConsumer consumerOf(Component<?>... items) {
        // Makes room for the given components plus the consumer. With one item the array has
        // length 2 and the consumer goes at index 1; with none it has length 1.
        Component<?>[] components = new Component<?>[items.length + 1];
        System.arraycopy(items, 0, components, 0, items.length);
        components[items.length] = Component.builder(HeartBeatConsumer.class).add(Dependency.setOf(HeartBeatInfoItem.class))
                .factory(HeartBeatFactory.instance).build();
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(HeartBeatConsumer.class);
    }
}

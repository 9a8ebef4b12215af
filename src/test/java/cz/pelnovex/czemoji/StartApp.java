package cz.pelnovex.czemoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: `mvn test -Dtest=StartApp` launches the app in Robolectric as a person
 * does, from the manifest's launcher activity through each screen that it opens, and prints what
 * the main screen shows. The device has Play services at the version that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.installPlayServices();
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            System.out.println("opens " + next.getComponent().getShortClassName());
            screen = Device.awaitInitializer(Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
        System.out.println("main screen: " + screen.getTitle());
        LinearLayout root = screen.findViewById(R.id.main_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                System.out.println("  button " + ((TextView) child).getText());
            } else if (child instanceof LinearLayout) {
                System.out.print("  pack " + ((TextView) ((LinearLayout) child).getChildAt(0)).getText());
            } else if (child instanceof HorizontalScrollView) {
                System.out.println(", " + ((LinearLayout) ((HorizontalScrollView) child).getChildAt(0)).getChildCount() + " thumbnails");
            }
        }
    }
}

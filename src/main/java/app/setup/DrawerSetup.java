/*
 * Wires an activity's toolbar in as its action bar and, when a drawer view id is given, attaches a
 * drawer toggle whose icon is tinted and kept in sync with the drawer. The drawer layout is looked
 * up lazily and cached, so setupDrawer must run after the activity's content view is set, or
 * findViewById finds nothing. In night mode the toolbar background is replaced with the theme's
 * colorPrimaryDark.
 */
package app.setup;

import android.content.res.Configuration;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.pelnovex.czemoji.R;

import java.util.Objects;

public final class DrawerSetup {
    public final AppCompatActivity activity;
    /**
     * Zero means the activity has no drawer; every drawer step is then skipped and getDrawerLayout
     * returns the cached value, which stays null.
     */
    public final int drawerId;

    public DrawerLayout drawerLayout;

    public DrawerSetup(AppCompatActivity activity, int drawerId) {
        this.activity = activity;
        this.drawerId = drawerId;
    }

    public void setupDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        if (this.drawerId != 0) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, this.getDrawerLayout(), R.string.open, R.string.close);
            DrawerArrowDrawable arrowDrawable = toggle.getDrawerArrowDrawable();
            int color = activity.getColor(R.color.design_default_color_on_primary);
            // The color is set only when it differs, which avoids a redundant drawable update.
            if (color != arrowDrawable.getColor()) {
                arrowDrawable.setColor(color);
            }
            DrawerLayout drawerLayout = this.getDrawerLayout();
            // Throws NullPointerException at once if the id does not resolve to a view in the
            // current layout.
            Objects.requireNonNull(drawerLayout);
            drawerLayout.addDrawerListener(toggle);
            // syncState must follow addDrawerListener so the icon shows the drawer's current open
            // or closed state.
            toggle.syncState();
            ActionBar actionBar = this.activity.getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TypedValue value;
        // In night mode the toolbar takes colorPrimaryDark.
        if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            value = new TypedValue();
            // With resolveRefs true, references are followed so value.data holds the final color
            // int.
            activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
            toolbar.setBackgroundColor(value.data);
        }
    }

    public DrawerLayout getDrawerLayout() {
        // Only a non-null lookup is cached; a failed lookup is tried again on the next call.
        if (this.drawerLayout == null && this.drawerId != 0) {
            this.drawerLayout = this.activity.findViewById(this.drawerId);
        }
        return this.drawerLayout;
    }
}

package app.setup;

import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.pelnovex.czemoji.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * With drawerId 0 only the toolbar is set up, without a drawer toggle.
 */
public final class DrawerSetup {
    public final a.b.c.f activity;
    public final int drawerId;

    public DrawerLayout drawerLayout;

    public DrawerSetup(a.b.c.f activity, int drawerId) {
        this.activity = activity;
        this.drawerId = drawerId;
    }

    public void setupDrawer() {
        a.b.c.f activity = this.activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.o().y(toolbar);
        if (this.drawerId != 0) {
            a.b.c.f drawerActivity = this.activity;
            int i = R.string.close;
            a.b.c.b_2 toggle = new a.b.c.b_2(drawerActivity, this.getDrawerLayout(), R.string.open, i);
            a.b.e.a.d arrowDrawable = toggle.c;
            int color = drawerActivity.getColor(R.color.design_default_color_on_primary);
            // Repaints only when the colour actually differs.
            if (color != arrowDrawable.a_4.getColor()) {
                arrowDrawable.a_4.setColor(color);
                arrowDrawable.invalidateSelf();
            }
            DrawerLayout drawerLayout = this.getDrawerLayout();
            Objects.requireNonNull(drawerLayout);
            if (drawerLayout.u == null) {
                drawerLayout.u = new ArrayList<>();
            }
            drawerLayout.u.add(toggle);
            // 8388611 is Gravity.START. The position value and the description resource both
            // follow the same check on that side.
            toggle.e(toggle.b.n(8388611) ? 1.0f : 0.0f);
            a.b.e.a.d drawable = toggle.c;
            int descriptionRes = toggle.b.n(8388611) ? toggle.e : toggle.d;
            if (!(toggle.f || toggle.a.b())) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                // Setting the flag means this warning is logged at most once per toggle.
                toggle.f = true;
            }
            toggle.a.c(drawable, descriptionRes);
            a.b.c.a_2 actionBar = this.activity.p();
            Objects.requireNonNull(actionBar);
            actionBar.m(true);
        }

        TypedValue value;
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES. In night mode the
        // toolbar takes colorPrimaryDark.
        if ((activity.getResources().getConfiguration().uiMode & 0x30) == 32) {
            value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
            ((Toolbar) this.activity.findViewById(R.id.toolbar)).setBackgroundColor(value.data);
        }
    }

    /**
     * Looks the view up once and caches it. With drawerId 0 no lookup happens, and a failed lookup
     * is retried on the next call.
     */
    public DrawerLayout getDrawerLayout() {
        if (this.drawerLayout == null && this.drawerId != 0) {
            this.drawerLayout = this.activity.findViewById(this.drawerId);
        }
        return this.drawerLayout;
    }
}

/*
 * Pen single-touch action on the main screen: an open start drawer is closed; otherwise the pen
 * help screen opens unless show_spen_help is false.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.Gravity;

import cz.pelnovex.czemoji.MainActivity;
import cz.pelnovex.czemoji.SPenHelpActivity;

public final class SPenHelpRunnable implements Runnable {
    public final MainActivity activity;

    public SPenHelpRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.drawerHelper.getDrawerLayout().isDrawerOpen(Gravity.START)) {
            activity.drawerHelper.getDrawerLayout().closeDrawer(Gravity.START);
        } else if(activity.preferences.getPreferences().getBoolean("show_spen_help", true)){
            activity.startActivity(new Intent(activity, SPenHelpActivity.class));
        }
    }
}

/*
 * Runnable that opens the about page of the given MainActivity by calling its goToAboutPage,
 * passing null as the menu item.
 */
package app.sticker.ui;

import cz.pelnovex.czemoji.MainActivity;

public final class AboutRunnable implements Runnable {

    public final MainActivity activity;

    public AboutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.goToAboutPage(null);
    }
}

/*
 * Holds a MainActivity reference as an SPen mode listener; the class declares no methods of its
 * own.
 */
package app.sticker.ui;

import app.setup.SPenHelper;

import cz.pelnovex.czemoji.MainActivity;

public final class MainActivityCallback implements SPenHelper.SPenModeListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
}

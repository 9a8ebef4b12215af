package app.setup;

/**
 * Keeps the SPenHelper whose touch buffer GestureTimeoutTask later dispatches.
 */
public class HelperListener implements b.c.a.a.b.e.c_2 {

    public final SPenHelper helper;

    public HelperListener(SPenHelper helper) {
        this.helper = helper;
    }
}

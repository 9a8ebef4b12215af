/*
 * Holds a single HelperListener reference so the pen connection listener can be passed around.
 */
package app.setup;

public final class SPenListenerHolder {

    public final HelperListener listener;

    public SPenListenerHolder(HelperListener listener) {
        this.listener = listener;
    }
}

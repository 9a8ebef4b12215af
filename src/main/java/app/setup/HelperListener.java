/*
 * Connection listener for the remote pen service that keeps a reference back to the SPenHelper it
 * was created for.
 */
package app.setup;

import spen.remote.SpenRemote;

public class HelperListener implements SpenRemote.ConnectionListener {

    public final SPenHelper helper;

    public HelperListener(SPenHelper helper) {
        this.helper = helper;
    }
}

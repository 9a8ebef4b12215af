/*
 * Task posted to SpenRemote's handler after connection changes, carrying the owner and a state
 * code; running it only requires a non-null owner.
 */
package spen.remote;

import java.util.Objects;

public class ServiceRunnable implements Runnable {
    public final SpenRemote owner;
    public final int state;

    public ServiceRunnable(SpenRemote spenRemote, int state) {
        this.owner = spenRemote;
        this.state = state;
    }

    public void run() {
        Objects.requireNonNull(this.owner);
    }
}

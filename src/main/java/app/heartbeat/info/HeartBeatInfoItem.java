/*
 * Contributed item that must supply a non-null user agent and version.
 */
package app.heartbeat.info;

import javax.annotation.Nonnull;

public abstract class HeartBeatInfoItem {
    @Nonnull
    public abstract String getUserAgent();

    @Nonnull
    public abstract String getVersion();
}

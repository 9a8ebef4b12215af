/*
 * Process-wide shared object, created lazily by the factory through a volatile reference.
 */
package app.heartbeat.info;

public class HeartBeatHolder {
    public static volatile HeartBeatHolder instance;

    public HeartBeatHolder() {
    }
}

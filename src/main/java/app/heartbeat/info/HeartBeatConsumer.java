/*
 * Component built from the registered info items and the shared holder; its constructor visits
 * each item, reading its user agent and version.
 */
package app.heartbeat.info;

import app.component.ComponentMarker;

import java.util.Iterator;
import java.util.Set;

public class HeartBeatConsumer implements ComponentMarker {
    public HeartBeatConsumer(Set<HeartBeatInfoItem> set, HeartBeatHolder heartBeatHolder) {
        Iterator<HeartBeatInfoItem> it = set.iterator();
        while (it.hasNext()) {
            HeartBeatInfoItem next = it.next();
            next.getUserAgent();
            next.getVersion();
        }
    }
}

/*
 * Firebase component factory that collects every registered HeartBeatInfoItem, makes sure the
 * shared HeartBeatHolder exists, and builds a HeartBeatConsumer from both.
 */
package app.heartbeat.info;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatFactory implements ComponentFactory {
    public static final HeartBeatFactory instance = new HeartBeatFactory();

    public Object create(ComponentContainer componentContainer) {
        Set<HeartBeatInfoItem> set = componentContainer.setOf(HeartBeatInfoItem.class);
        HeartBeatHolder holder = HeartBeatHolder.instance;
        // Double-checked locking: the volatile field makes a published holder visible, and the
        // re-read under the class lock stops two racing threads from creating two holders.
        if (holder == null) {
            synchronized (HeartBeatHolder.class) {
                holder = HeartBeatHolder.instance;
                if (holder == null) {
                    holder = new HeartBeatHolder();
                    HeartBeatHolder.instance = holder;
                }
            }
        }
        return new HeartBeatConsumer(set, holder);
    }
}

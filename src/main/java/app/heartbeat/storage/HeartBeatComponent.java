/*
 * Firebase component factory that builds a HeartBeatController from the container's Context;
 * instance is a shared factory with no state.
 */
package app.heartbeat.storage;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatComponent implements ComponentFactory {
    public static final HeartBeatComponent instance = new HeartBeatComponent();

    public Object create(ComponentContainer componentContainer) {
        return new HeartBeatController(componentContainer.get(Context.class));
    }
}

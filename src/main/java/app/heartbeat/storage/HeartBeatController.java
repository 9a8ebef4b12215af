/*
 * Controller built per Context; its construction creates the process-wide HeartBeatPrefs once,
 * under the class lock, and later constructions leave it alone.
 */
package app.heartbeat.storage;

import android.content.Context;

import app.component.ComponentMarker;

public class HeartBeatController implements ComponentMarker {
    public HeartBeatController(Context context) {
        synchronized (HeartBeatPrefs.class) {
            if (HeartBeatPrefs.instance == null) {
                HeartBeatPrefs.instance = new HeartBeatPrefs(context);
            }
        }
    }
}

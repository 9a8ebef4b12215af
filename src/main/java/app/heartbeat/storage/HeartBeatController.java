package app.heartbeat.storage;

import android.content.Context;

public class HeartBeatController implements HeartBeatService {
    public HeartBeatController(Context context) {
        // Locking on the class means only the first controller creates the shared prefs.
        synchronized (HeartBeatPrefs.class) {
            if (HeartBeatPrefs.instance == null) {
                HeartBeatPrefs.instance = new HeartBeatPrefs(context);
            }
        }
    }
}

package app.heartbeat.storage;

import android.content.Context;

public class HeartBeatPrefs {
    public static HeartBeatPrefs instance;

    public HeartBeatPrefs(Context context) {
        // Mode 0 opens the preferences file privately; the returned handle is not kept.
        context.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }
}

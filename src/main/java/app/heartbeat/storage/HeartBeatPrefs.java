package app.heartbeat.storage;

import android.content.Context;

public class HeartBeatPrefs {
    public static HeartBeatPrefs instance;

    public HeartBeatPrefs(Context context) {
        // The returned handle is not kept.
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }
}

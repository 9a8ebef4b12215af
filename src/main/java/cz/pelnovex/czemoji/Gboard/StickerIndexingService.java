package cz.pelnovex.czemoji.Gboard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.setup.WhatsAppPackManager;
import app.sticker.InstallErrorListener;
import app.sticker.PackInstallCallback;

import com.google.firebase.appindexing.FirebaseAppIndex;

/**
 * Rebuilds the app index that Gboard reads. Each start clears the index and, once it is cleared,
 * indexes every installed pack again.
 */
public final class StickerIndexingService extends Service
{
    public static void startIndexing(Context context)
    {
        context.startService(new Intent(context, StickerIndexingService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        FirebaseAppIndex.getInstance().removeAll()
                .addOnSuccessListener(new PackInstallCallback(this, new WhatsAppPackManager(this)))
                .addOnFailureListener(new InstallErrorListener(this));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}

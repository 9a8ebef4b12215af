/*
 * Classifies Google Play services on the device as missing, older than the version the linked
 * client library was built against, or current. It does this by reading the installed package's
 * version code.
 */
package app.setup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class PlayServicesChecker {
    public final Context context;

    public enum PlayServicesStatus {
        NOT_AVAILABLE,
        NOT_UP_TO_DATE,
        UP_TO_DATE
    }

    public PlayServicesChecker(Context context) {
        this.context = context;
    }

    public PlayServicesStatus getPlayServicesStatus() {
        // The minimum is the version code compiled into the client library; e.g. an installed
        // 220000000 against a required 221000000 yields NOT_UP_TO_DATE.
        long minimalVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        long version = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // getLongVersionCode exists only from API 28; older releases fall back to the int
            // versionCode field.
            version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            return PlayServicesStatus.NOT_AVAILABLE;
        }

        if (version < minimalVersion) {
            return PlayServicesStatus.NOT_UP_TO_DATE;
        } else {
            return PlayServicesStatus.UP_TO_DATE;
        }
    }
}

package device.info;

import android.os.Build;

public class DeviceInfo {
    /**
     * Read once at class initialization; either may be null, which connect checks.
     */
    public static String brand = Build.BRAND;
    public static String manufacturer = Build.MANUFACTURER;
}

package cz.pelnovex.czemoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import app.setup.SPenHelper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.samsung.android.service.aircommand.RemoteSpenService;
import com.whatsapp.EnableStickerPackActivity;
import com.whatsapp.StickerWhitelistProvider;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;
import cz.pelnovex.czemoji.Whatsapp.WhatsappStickerContentProvider;

import device.info.DeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import spen.remote.SpenRemote;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The device's part for tests and the start: what a phone would have installed, and the app's
 * process-wide state, which one JVM keeps across tests, set back to a fresh start.
 */
public final class Device {
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void freshProcess() {
        if (SPenHelper.instance != null) {
            SPenHelper.instance.timer.cancel();
        }
        SPenHelper.instance = null;
        SpenRemote remote = SpenRemote.SpenRemoteHolder.instance;
        remote.bound = false;
        remote.initialized = false;
        remote.supportedFeatures = null;
        remote.listener = null;
        FirebaseAppIndex.getInstance().index.clear();
        StickerWhitelistProvider.whitelist.clear();
        WhatsappStickerContentProvider.addedTrayPacks = new ArrayList<>();
        DeviceInfo.brand = Build.BRAND;
        DeviceInfo.manufacturer = Build.MANUFACTURER;
        System.clearProperty("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN");
        System.clearProperty("SEC_FLOATING_FEATURE_COMMON_CONFIG_BLE_SPEN_SPEC");
    }

    /** The first launch's initializer run to its end: every thumbnail written. */
    public static InitializerActivity initialize() throws InterruptedException {
        return awaitInitializer(Robolectric.buildActivity(InitializerActivity.class).setup().get());
    }

    /** Waits, at most a minute, for the initializer's thread to finish the screen. */
    public static <T extends Activity> T awaitInitializer(T initializer) throws InterruptedException {
        for (int i = 0; i < 1200 && initializer instanceof InitializerActivity && !initializer.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return initializer;
    }

    /** Lets a view's animation run to its end, frame by frame, as the screen would draw it. */
    public static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** A later launch: thumbnails written and Play services up to date. */
    public static void installed() throws InterruptedException {
        installPlayServices();
        InitializerActivity initializer = initialize();
        // The initializer's start of the main screen is not the test's.
        while (shadowOf(initializer).getNextStartedActivity() != null) {
            shadowOf(initializer).getNextStartedActivityForResult();
        }
    }

    public static void installPlayServices(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(versionCode);
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    public static void installPlayServices() {
        installPlayServices(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    /** WhatsApp with its whitelist-check provider, enabled or disabled. */
    public static void installWhatsApp(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.enabled = enabled;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = StickerWhitelistProvider.AUTHORITY;
        provider.packageName = "com.whatsapp";
        provider.name = StickerWhitelistProvider.class.getName();
        provider.applicationInfo = info.applicationInfo;
        info.providers = new ProviderInfo[]{provider};
        shadowOf(app().getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(StickerWhitelistProvider.class).create(provider);
    }

    /** Starts each service that the app asked for, as Android would, and lets them work. */
    public static void runStartedServices() {
        for (Intent intent = shadowOf(app()).getNextStartedService(); intent != null; intent = shadowOf(app()).getNextStartedService()) {
            Robolectric.buildService(StickerIndexingService.class, intent).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays Android's part for request 277: WhatsApp's screen takes the app's intent and answers. */
    public static void answerWhatsApp(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity whatsapp = Robolectric.buildActivity(EnableStickerPackActivity.class, new Intent(request)).create().get();
        shadowOf(activity).receiveResult(request, shadowOf(whatsapp).getResultCode(), null);
    }

    /** A Samsung device with the S Pen remote service; returns the service the app binds. */
    public static RemoteSpenService setUpSPen() {
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        DeviceInfo.brand = Build.BRAND;
        DeviceInfo.manufacturer = Build.MANUFACTURER;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.service.aircommand";
        shadowOf(app().getPackageManager()).installPackage(info);
        System.setProperty("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN", "true");
        System.setProperty("SEC_FLOATING_FEATURE_COMMON_CONFIG_BLE_SPEN_SPEC", "button,airmotion,hover");
        ComponentName component = new ComponentName("com.samsung.android.service.aircommand",
                "com.samsung.android.service.aircommand.remotespen.external.RemoteSpenBindingService");
        RemoteSpenService service = new RemoteSpenService();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, service);
        return service;
    }
}

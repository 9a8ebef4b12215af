/*
 * Process-wide client that checks the device, binds the remote pen service and wires pen events to
 * the helper. connect runs the vendor, package and feature checks, then binds through connection;
 * each failed check posts a notice that marks the helper unsupported, and only a successful bind
 * skips the final notice. When the service connects, onServiceConnected publishes the service to
 * the shared SpenSession, lets the helper's probe listener run once and, if the button feature is
 * present, creates the primary CommandSender and registers its listener.
 */
package spen.remote;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import app.setup.HelperListener;
import app.setup.SPenHelper;
import app.setup.SPenListenerHolder;

import com.samsung.android.feature.SemFloatingFeature;

import device.info.DeviceInfo;

import java.util.Objects;

public class SpenRemote {
    public ConnectionListener listener;
    /**
     * Result of the last bindService call; when true, connect returns without the final
     * unsupported notice.
     */
    public boolean bound;
    /**
     * Created on the thread that first touches SpenRemoteHolder; the no-argument Handler needs a
     * Looper on that thread, and every notice and ServiceRunnable is posted to it.
     */
    public Handler handler;
    /**
     * Set by the first loadSupportedFeatures call, so the spec is read once per process even when
     * it gave null.
     */
    public boolean initialized;
    public PenRemoteService service;
    /**
     * Null when the spec is empty; otherwise index 0 is the button feature and index 1 the
     * airmotion feature.
     */
    public boolean[] supportedFeatures;
    public ServiceConnection connection;

    /**
     * Private so that the only instance is the one SpenRemoteHolder creates.
     */
    private SpenRemote() {
        this.initialized = false;
        this.bound = false;
        this.handler = new Handler();
        this.connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d("SM_SDK", "SpenRemoteService : Connected!");
                if (service != null) {
                    // Returns the object itself when the service lives in this process under a
                    // matching descriptor; otherwise a proxy wraps the raw binder so calls go
                    // through transact.
                    IInterface iinterface = service.queryLocalInterface("com.samsung.android.sdk.penremote.ISPenRemoteService");
                    SpenRemote.this.service = iinterface instanceof PenRemoteService ? (PenRemoteService) iinterface : new PenRemoteService.PenRemoteServiceStub.PenRemoteServiceProxy(service);
                    SpenSession session = SpenSession.SessionHolder.instance;
                    session.service = SpenRemote.this.service;
                    CommandSender sender = null;
                    // Old senders are dropped so that any new sender is built on the service just
                    // connected, not on one from an earlier binding.
                    session.primarySender = null;
                    session.secondarySender = null;
                    if (SpenRemote.this.listener != null) {
                        // The listener is assumed to be a HelperListener; any other
                        // ConnectionListener fails this cast.
                        SPenHelper helper = Objects.requireNonNull(((HelperListener) SpenRemote.this.listener).helper);
                        helper.initialized = true;
                        // The probe listener is called at most once and then cleared, so a later
                        // reconnect does not call it again.
                        if (helper.probeListener != null) {
                            helper.probeListener.onProbe(session);
                            helper.probeListener = null;
                        }
                        Boolean buttonSupported;
                        if (!helper.initialized) {
                            buttonSupported = null;
                        } else if (helper.spenUnsupported) {
                            buttonSupported = Boolean.FALSE;
                        } else {
                            SpenRemote helperRemote = helper.spen;
                            helperRemote.loadSupportedFeatures();
                            boolean[] features = helperRemote.supportedFeatures;
                            // Example: the spec "button" gives [true, false], so the button is
                            // supported; a null or empty array counts as unsupported.
                            buttonSupported = features == null || features.length <= 0 ? false : features[0];
                        }
                        if (buttonSupported) {
                            if (session.service == null) {
                                Log.d("SM_SDK", "Not connected. connect() is not Called first.");
                            } else {
                                // The primary sender uses request id 0 and is kept until the next
                                // connect or disconnect clears it.
                                if (session.primarySender == null) {
                                    session.primarySender = new CommandSender(0, session.service);
                                }
                                sender = session.primarySender;
                            }
                            helper.spenManager = sender;
                            SPenListenerHolder holder = new SPenListenerHolder((HelperListener) SpenRemote.this.listener);
                            try {
                                PenRemoteService managerService = sender.service;
                                if (managerService == null) {
                                    throw new RemoteException("SpenRemote is not connected.");
                                }
                                // The callback goes in before setListener because CommandSender
                                // drops events that arrive while callback is null.
                                sender.callback = holder;
                                managerService.setListener(sender.requestId, sender.eventListener);
                            } catch (RemoteException e) {
                                Log.e("SM_SDK", "RemoteException : unable to set SpenEventListener!");
                            }
                        }
                    }
                    // A connection posts state 0; a disconnect posts -2.
                    SpenRemote.this.handler.post(new ServiceRunnable(SpenRemote.this, 0));
                    return;
                }
                // A null binder is treated as unsupported, and no ServiceRunnable is posted in
                // that case.
                if (SpenRemote.this.listener != null) {
                    ((HelperListener) SpenRemote.this.listener).helper.spenUnsupported = true;
                }
            }

            public void onServiceDisconnected(ComponentName componentName) {
                // Clears the service in both places, so the next onServiceConnected builds a fresh
                // primary sender instead of reusing one tied to the lost binder.
                SpenRemote.this.service = null;
                SpenSession session = SpenSession.SessionHolder.instance;
                session.service = null;
                session.primarySender = null;
                session.secondarySender = null;
                Log.d("SM_SDK", "SpenRemoteService : Disconnected!");
                SpenRemote.this.handler.post(new ServiceRunnable(SpenRemote.this, -2));
            }
        };
    }

    public final void loadSupportedFeatures() {
        if(!this.initialized) {
            this.initialized = true;
            // A missing key falls back to an empty string, which leaves supportedFeatures null.
            String spec = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_BLE_SPEN_SPEC", "");
            String[] parts = spec.split(",");
            if(spec.isEmpty()) {
                this.supportedFeatures = null;
            } else {
                // One slot for each known feature, whatever the parts and their order.
                this.supportedFeatures = new boolean[2];
                int count = parts.length;

                for(int index = 0; index < count; ++index) {
                    String part = parts[index];
                    // Parts are matched exactly and case-sensitively: "button,airmotion" sets both
                    // slots, while "button, airmotion" sets only slot 0 because of the leading
                    // space; unknown parts are skipped.
                    if("button".equals(part)) {
                        this.supportedFeatures[0] = true;
                    } else if("airmotion".equals(part)) {
                        this.supportedFeatures[1] = true;
                    }
                }

            }
        }
    }

    public final void notifyUnsupported(int n) {
        // Posted rather than applied at once, so the helper flag changes on the handler thread
        // after the current call returns; repeated notices just set the same flag again.
        this.handler.post(new Runnable() {
            public void run() {
                if(SpenRemote.this.listener != null) {
                    ((HelperListener)SpenRemote.this.listener).helper.spenUnsupported = true;
                }

            }
        });
    }

    public void connect(Context context, ConnectionListener connectionListener) {
        boolean findExternalService;
        Log.d("SM_SDK", String.format("SPen Remote SDK version : %d.%d.%d", 1, 0, 1));
        // Both argument checks run before any state changes, so a rejected call leaves listener
        // untouched.
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Activity context is only allowed.");
        }
        // Stored first, so that an unsupported notice and onServiceConnected both reach the helper.
        this.listener = connectionListener;
        String brand = DeviceInfo.brand;
        // Passes when both values are non-null and either one equals the expected vendor name,
        // ignoring case; on failure a notice is posted but the method goes on to the later checks.
        if (!(brand != null && DeviceInfo.manufacturer != null
                && (brand.compareToIgnoreCase("Samsung") == 0 || DeviceInfo.manufacturer.compareToIgnoreCase("Samsung") == 0))) {
            Log.e("SM_SDK", "This is not Samsung device.");
            this.notifyUnsupported(-1);
        }

        try {
            // Only the package's presence matters here.
            context.getPackageManager().getPackageInfo("com.samsung.android.service.aircommand", PackageManager.GET_META_DATA);
            findExternalService = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SM_SDK", "Could not find S Pen Framework");
            findExternalService = false;
        }

        if (!findExternalService) {
            Log.e("SM_SDK", "This device does not support S Pen.");
            this.notifyUnsupported(-1);
        }

        // Without this flag or a feature spec nothing is bound, and the method falls through to
        // the final notice.
        if (!SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN")) {
            Log.e("SM_SDK", "This device does not support SPen Remote.");
        } else {
            this.loadSupportedFeatures();
            if (this.supportedFeatures == null) {
                Log.e("SM_SDK", "This device does not support SPen Remote features.");
            } else {
                Log.d("SM_SDK", "bind SpenRemoteService");
                //开启远程服务
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.service.aircommand", "com.samsung.android.service.aircommand.remotespen.external.RemoteSpenBindingService");
                    intent.putExtra("binderType", 2);
                    intent.putExtra("clientVersion", 16777217);
                    // Names this app's package to the service.
                    intent.putExtra("clientPackageName", context.getPackageName());
                    // BIND_AUTO_CREATE starts the service if it is not running.
                    this.bound = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    // bound is not updated when this is thrown, so the check below sees its
                    // earlier value.
                    Log.e("SM_SDK", "Add com.samsung.android.sdk.penremote.BIND_SPEN_REMOTE permission");
                }
                // After a successful bind the method returns here, and the rest happens
                // asynchronously in connection's callbacks.
                if (this.bound) {
                    return;
                }
            }
        }

        // Reached when the feature flag or the spec check fails, or nothing could be bound.
        this.notifyUnsupported(-1);
    }



    /**
     * Carries no methods; the code casts any listener passed to connect to HelperListener to reach
     * its helper.
     */
    public interface ConnectionListener {
    }

    /**
     * Holder idiom: the single SpenRemote is created when SpenRemoteHolder is first initialized,
     * which the JVM does once and thread-safely.
     */
    public static class SpenRemoteHolder {
        public static final SpenRemote instance = new SpenRemote();
    }

}

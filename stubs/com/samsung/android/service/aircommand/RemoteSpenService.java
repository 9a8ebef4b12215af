package com.samsung.android.service.aircommand;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the S Pen remote service of a Samsung device (RemoteSpenBindingService in the
 * package com.samsung.android.service.aircommand), which is part of the device. It is the binder
 * the app binds: transaction 1 sets the event listener of a request id and 2 removes it.
 * {@link #sendButtonEvent} sends a pen button event to every listener.
 */
public final class RemoteSpenService extends Binder {
    private static final String DESCRIPTOR = "com.samsung.android.sdk.penremote.ISPenRemoteService";
    private static final String LISTENER_DESCRIPTOR = "com.samsung.android.sdk.penremote.ISpenEventListener";

    /** The listeners by request id. */
    public final Map<Integer, IBinder> listeners = new ConcurrentHashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int requestId = data.readInt();
        IBinder listener = data.readStrongBinder();
        if (code == 1) {
            listeners.put(requestId, listener);
        } else {
            listeners.remove(requestId, listener);
        }
        reply.writeNoException();
        return true;
    }

    /** One button event, with the time it happened in milliseconds, to every listener. */
    public void sendButtonEvent(long timestamp) throws RemoteException {
        for (IBinder listener : listeners.values()) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(LISTENER_DESCRIPTOR);
                data.writeInt(1);
                data.writeLong(timestamp);
                data.writeInt(0);
                data.writeFloatArray(new float[0]);
                listener.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}

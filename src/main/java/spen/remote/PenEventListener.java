/*
 * Binder callback contract through which the remote service reports pen events.
 * PenEventListenerStub receives transactions, unmarshals a PenData and passes it to onSPenEvent,
 * which subclasses such as CommandSender's listener supply.
 */
package spen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * aidl
 */
public interface PenEventListener extends IInterface {

    public abstract class PenEventListenerStub extends Binder implements PenEventListener {
        public PenEventListenerStub() {
            // Lets queryLocalInterface return this object itself to callers in the same process.
            attachInterface(this, "com.samsung.android.sdk.penremote.ISpenEventListener");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                     {
                        reply.writeString("com.samsung.android.sdk.penremote.ISpenEventListener");
                        return true;
                    }
                case FIRST_CALL_TRANSACTION:
                     {
                        // Throws SecurityException when the caller's interface token differs from
                        // this descriptor.
                        data.enforceInterface("com.samsung.android.sdk.penremote.ISpenEventListener");
                        PenData _arg0;
                        // A zero flag marks a null event, so onSPenEvent can receive null.
                        if (data.readInt() != 0) {
                            _arg0 = PenData.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }

                        onSPenEvent(_arg0);
                        // Tells the caller's readException that the call succeeded.
                        reply.writeNoException();
                        return true;
                    }
            }
            // Other codes go to Binder, which answers its own built-in codes and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onSPenEvent(PenData penData);
}

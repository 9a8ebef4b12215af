/*
 * Client side of the remote pen service, used to register or remove an event listener under a
 * request id. PenRemoteServiceProxy marshals each call into a Parcel holding the interface token,
 * the request id and the listener binder, sends it as a blocking transaction and rethrows any
 * exception the service reports. Both parcels are obtained per call and recycled in finally,
 * whatever the outcome. SpenRemote uses the proxy when the binder it receives is not local.
 */
package spen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PenRemoteService extends IInterface {

    public abstract class PenRemoteServiceStub extends Binder implements PenRemoteService {
        public static final int version = 0;

        public static class PenRemoteServiceProxy implements PenRemoteService {
            public IBinder remote;

            public PenRemoteServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setListener(int requestId, PenEventListener listener) {
                try {
                    IBinder binder = null;
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("com.samsung.android.sdk.penremote.ISPenRemoteService");//接口描述
                        parcel.writeInt(requestId);
                        if (listener != null) {
                            // The listener must be a PenEventListenerStub or null; any other
                            // implementation fails this cast with ClassCastException.
                            binder = (PenEventListener.PenEventListenerStub) listener;
                        }

                        parcel.writeStrongBinder(binder);
                        // Flags 0 make this a blocking call that waits for the reply; this proxy
                        // sends code 1 for setListener and 2 for removeListener.
                        this.remote.transact(1, parcel, parcel2, 0);
                        // Rethrows an exception the service wrote into the reply, and returns
                        // normally if it wrote none.
                        parcel2.readException();

                    } finally {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable throwable) {
                    // Any failure, including a RemoteException from transact, leaves this method
                    // even though setListener declares no checked exception, so callers can still
                    // catch RemoteException.
                    throw sneakyThrow(throwable);
                }

            }

            @Override
            public void removeListener(int requestId, PenEventListener listener) throws RemoteException {
                IBinder binder = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.samsung.android.sdk.penremote.ISPenRemoteService");//接口描述
                    parcel.writeInt(requestId);
                    if (listener != null) {
                        binder = (PenEventListener.PenEventListenerStub) listener;
                    }

                    parcel.writeStrongBinder(binder);
                    this.remote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

            }

            // Rethrows checked exceptions without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

    }

    void removeListener(int requestId, PenEventListener listener) throws RemoteException;

    void setListener(int requestId, PenEventListener listener);
}

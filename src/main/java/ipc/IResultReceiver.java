/*
 * Defines a one-method Binder interface, send(resultCode, resultData), with a Stub and a Proxy so
 * results can cross process boundaries. Proxy writes the descriptor token, the code and a 1/0
 * presence flag followed by the Bundle, then sends it one-way. Stub.onTransact reads the same
 * layout back and calls the local send. asInterface returns the same-process object when the
 * binder has one attached under the descriptor, and otherwise wraps the binder in a Proxy.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Built by turning each $ into a dot; Proxy and Stub must both use this exact string, or
     * enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void send(int resultCode, Bundle resultData);

    public static abstract class ParcelHelper {
        /**
         * Reads the presence flag written by Proxy.send: nonzero means a parcelled object follows,
         * zero means null. For example, a send with a null Bundle writes 0 and arrives as null.
         */
        private static Object readTypedValue(Parcel in, Parcelable.Creator c) {
            if (in.readInt() != 0) {
                return c.createFromParcel(in);
            }
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IResultReceiver {

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void send(int resultCode, Bundle resultData) {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    if (resultData != null) {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FIRST_CALL_TRANSACTION is send; FLAG_ONEWAY leaves no reply parcel and the
                    // caller does not wait.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // A failed transaction surfaces as an unchecked exception, since send declares
                    // none.
                    throw new RuntimeException(e);
                } finally {
                    // Recycled in finally, so the pooled Parcel goes back even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            // queryLocalInterface finds an interface only for a binder living in this process, as
            // attached by the Stub constructor.
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new Proxy(binder);
            }
            return (IResultReceiver) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface can hand it back directly
            // in the same process.
            attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes (FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION) must begin with the
            // descriptor token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IResultReceiver.DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is answered with the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IResultReceiver.DESCRIPTOR);
                return true;
            } else if (code != IBinder.FIRST_CALL_TRANSACTION) {
                // Codes other than send and the interface query fall through to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads in the order Proxy.send wrote: the result code, then the flag and the
                // Bundle.
                send(data.readInt(), (Bundle) ParcelHelper.readTypedValue(data, Bundle.CREATOR));
                return true;
            }
        }
    }
}

/*
 * Defines the Binder contract between clients and a service that spreads table invalidations to
 * them. A client registers a callback with a name and gets back an int, broadcasts invalidated
 * tables with an int client id, and unregisters with its callback and id. ServiceStub decodes
 * three transaction codes into these methods on the service side, and ServiceProxy encodes them on
 * the client side. Registering and unregistering wait for a reply, while broadcasting is sent
 * one-way.
 */
package app.invalidation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationService extends IInterface {

    void broadcastInvalidation(int clientId, String[] tables)
            throws RemoteException;

    /**
     * This method declares no RemoteException, so the proxy deals with transport failures itself
     * instead of passing them to the caller.
     */
    void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId);

    /**
     * Registers a client callback with parameters needed to filter invalidations.
     */
    int registerCallback(MultiInstanceInvalidationCallback callback, String name)
            throws RemoteException;

    abstract class ServiceStub extends Binder implements MultiInstanceInvalidationService {

        private static final String DESCRIPTOR =
                "androidx.room.IMultiInstanceInvalidationService";

        /**
         * Codes are positional: setUpCallback, then removeCallback, then onInvalidation. Proxy and
         * stub must number them the same way, because only the integer is sent.
         */
        private static final int TRANSACTION_setUpCallback = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_removeCallback =
                IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_onInvalidation =
                IBinder.FIRST_CALL_TRANSACTION + 2;

        public ServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * androidx.room.IMultiInstanceInvalidationService interface, generating
         * a proxy if needed.
         */
        public static MultiInstanceInvalidationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MultiInstanceInvalidationService) {
                return (MultiInstanceInvalidationService) iin;
            }
            return new ServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // As in the callback stub, the token is checked only for user-defined codes, because
            // system transactions are sent without it.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setUpCallback: {
                    MultiInstanceInvalidationCallback _arg0;
                    // The callback arrives as a binder. asInterface gives a proxy for a client in
                    // another process, the client's own object for one in the service's process,
                    // or null for a null binder.
                    _arg0 = MultiInstanceInvalidationCallback.CallbackStub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();

                    int _result = this.registerCallback(_arg0, _arg1);
                    // The status has to be written before the result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_removeCallback: {
                    MultiInstanceInvalidationCallback _arg0;
                    _arg0 = MultiInstanceInvalidationCallback.CallbackStub.asInterface(data.readStrongBinder());
                    int _arg1;
                    _arg1 = data.readInt();
                    this.unregisterCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Broadcasts come in one-way with no reply parcel to write, so this case writes
                // nothing back.
                case TRANSACTION_onInvalidation: {
                    int _arg0;
                    _arg0 = data.readInt();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    this.broadcastInvalidation(_arg0, _arg1);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ServiceProxy implements MultiInstanceInvalidationService {

            private IBinder remote;

            ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int registerCallback(MultiInstanceInvalidationCallback callback,
                                                String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so that the service can later call the client
                    // back through CallbackStub.asInterface.
                    _data.writeStrongInterface(callback);
                    _data.writeString(name);
                    // Flags 0 make this a blocking call that returns only once the service has
                    // written its reply.
                    remote.transact(TRANSACTION_setUpCallback, _data, _reply, 0);
                    // Rethrows an exception reported by the service side before the result int is
                    // read.
                    _reply.readException();
                    // Read from the reply right after the no-exception marker that the stub
                    // writes.
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientID) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same callback binder that was registered is sent back, together with the
                    // id, to identify the entry to remove.
                    _data.writeStrongInterface(callback);
                    _data.writeInt(clientID);
                    // Also synchronous; the caller waits until the service has handled the
                    // removal.
                    remote.transact(TRANSACTION_removeCallback, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void broadcastInvalidation(int clientID, String[] tables)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clientID);
                    _data.writeStringArray(tables);
                    // One-way: the client does not wait for the service to deliver the
                    // invalidation to the other callbacks.
                    remote.transact(TRANSACTION_onInvalidation, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}

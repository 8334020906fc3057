/*
 * Defines a Binder callback through which a process is told which database tables were
 * invalidated. CallbackStub is the receiving side: it attaches itself under DESCRIPTOR, and
 * onTransact unpacks the invalidation call into onTablesInvalidated. asInterface turns an IBinder
 * into this interface. It returns the local object when that object lives in the same process, and
 * otherwise wraps the binder in CallbackProxy, which parcels the token and the table names and
 * sends them one-way.
 */
package app.invalidation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface to be notified by the MultiInstanceInvalidationService about database changes.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {

    /**
     * Called to notify the client a change in the database.
     *
     * @param tables The invalidated tables.
     */
    void onTablesInvalidated(String[] tables) throws RemoteException;

    abstract class CallbackStub extends Binder implements MultiInstanceInvalidationCallback {

        /**
         * Interface token that every proxy call writes first and onTransact checks; both ends must
         * use the same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

        /**
         * Only this integer crosses the process boundary, so the proxy and the stub must use the
         * same code for the invalidation call.
         */
        private static final int TRANSACTION_onInvalidation = IBinder.FIRST_CALL_TRANSACTION;

        public CallbackStub() {
            // Attaching under the descriptor lets queryLocalInterface in asInterface return this
            // object directly to callers in the same process, skipping parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * androidx.room.IMultiInstanceInvalidationCallback interface, generating
         * a proxy if needed.
         */
        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            // A null binder yields a null callback rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iin;
            }
            return new CallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only user-defined codes, FIRST_CALL_TRANSACTION up to 0xffffff, carry the interface
            // token; system codes such as INTERFACE_TRANSACTION don't, so enforcing it on them
            // would fail.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onInvalidation: {
                    String[] _arg0;
                    _arg0 = data.createStringArray();
                    this.onTablesInvalidated(_arg0);
                    // No reply is written, which matches the proxy's FLAG_ONEWAY send with a null
                    // reply parcel.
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

        private static class CallbackProxy implements MultiInstanceInvalidationCallback {

            private IBinder remote;

            CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onTablesInvalidated(String[] tables) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(tables);
                    // FLAG_ONEWAY returns without waiting for the receiver, so anything thrown
                    // inside onTablesInvalidated never reaches this caller.
                    remote.transact(TRANSACTION_onInvalidation, _data,
                            null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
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

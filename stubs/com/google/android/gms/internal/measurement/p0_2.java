// Stand-in for a minified Play services measurement internal: the Binder base of a service stub.
// It checks the interface token and hands each user transaction to f.
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class p0_2 extends Binder implements IInterface {

    protected p0_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return f(code, data, reply, flags);
    }

    protected boolean f(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}

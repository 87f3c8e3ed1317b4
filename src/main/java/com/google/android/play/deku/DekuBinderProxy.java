package com.google.android.play.deku;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote end of a deku binder interface. Every call is one-way: the data starts with the
 * interface token and no reply is read.
 */
public abstract class DekuBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected DekuBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final void sendTransaction(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, /* reply= */ null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}

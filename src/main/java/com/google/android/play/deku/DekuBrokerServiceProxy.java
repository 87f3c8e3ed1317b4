/*
 * Sends registerClient across a binder. The arguments are written into a parcel in a fixed order
 * and sent as transaction 1, under the same decoded descriptor that DekuBrokerServiceStub uses.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DekuBrokerServiceProxy extends DekuBinderProxy implements DekuBrokerService {
    DekuBrokerServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(1267));
    }

    @Override
    public final void registerClient(
            DekuSdkController dekuSdkController,
            String packageName,
            int clientVersion,
            Bundle options)
            throws RemoteException {
        Parcel parcel = obtainData();
        if (dekuSdkController == null) {
            parcel.writeStrongBinder(null);
        } else {
            // The cast requires a non-null controller to be an IBinder; any other object throws
            // ClassCastException before anything is sent.
            parcel.writeStrongBinder((IBinder) dekuSdkController);
        }
        parcel.writeString(packageName);
        parcel.writeInt(clientVersion);
        ParcelUtils.writeTypedObject(parcel, options);
        sendTransaction(1, parcel);
    }
}

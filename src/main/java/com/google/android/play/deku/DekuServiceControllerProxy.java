/*
 * Writes failure reports into a parcel that DekuBinderProxy starts with the controller's
 * descriptor and sends one-way; the receiving side has to read the int before the string.
 */
package com.google.android.play.deku;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends reportFailure to the controller binder as transaction 1 (code, then failure text). */
public final class DekuServiceControllerProxy extends DekuBinderProxy
        implements DekuServiceController {
    DekuServiceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.deku.protocol.IDekuServiceController");
    }

    @Override
    public void reportFailure(int code, String failure) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(code);
        parcel.writeString(failure);
        // sendTransaction recycles the parcel, so it must not be touched after this call.
        sendTransaction(1, parcel);
    }
}

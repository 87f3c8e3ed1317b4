package com.google.android.play.deku;

import android.os.IInterface;
import android.os.RemoteException;

/** The platform's controller, handed over in onConnected; it receives failure reports. */
public interface DekuServiceController extends IInterface {
    void reportFailure(int code, String failure) throws RemoteException;
}

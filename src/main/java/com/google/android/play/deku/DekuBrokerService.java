/*
 * Declares the one remote call a client uses to register its SDK controller callback with a broker
 * service.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface DekuBrokerService extends IInterface {
    void registerClient(
            DekuSdkController callback,
            String packageName,
            int clientVersion,
            Bundle options)
            throws RemoteException;
}

/*
 * Abstract server side of the broker interface, registered under the decoded descriptor.
 * asInterface returns null for a null binder, the local object when the descriptor matches, and
 * otherwise a proxy.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class DekuBrokerServiceStub extends DekuBinderStub implements DekuBrokerService {
    public static DekuBrokerService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface =
                iBinder.queryLocalInterface(StringDecoder.decode(1267));
        return queryLocalInterface instanceof DekuBrokerService
                ? (DekuBrokerService) queryLocalInterface
                : new DekuBrokerServiceProxy(iBinder);
    }

    protected DekuBrokerServiceStub() {
        super(StringDecoder.decode(1267));
    }
}

package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Turns incoming controller transactions with codes 1 to 8 into calls on the DekuSdkController
 * methods.
 */
public abstract class DekuSdkControllerStub extends DekuBinderStub implements DekuSdkController {
    public DekuSdkControllerStub() {
        super("com.google.android.play.deku.protocol.IDekuSdkController");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        String gameStateListenerDescriptor = StringDecoder.decode(760);
        GameStateListener gameStateListener = null;
        DekuServiceController dekuServiceController = null;
        switch (i) {
            case 1:
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder leaves the controller null, and onConnected then stores that null.
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface =
                            readStrongBinder.queryLocalInterface(
                                    "com.google.android.play.deku.protocol.IDekuServiceController");
                    // A local DekuServiceController is used directly, and a remote one is wrapped
                    // in a proxy.
                    dekuServiceController =
                            queryLocalInterface instanceof DekuServiceController
                                    ? (DekuServiceController) queryLocalInterface
                                    : new DekuServiceControllerProxy(readStrongBinder);
                }
                Bundle bundle = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onConnected(dekuServiceController, bundle);
                return true;
            case 2:
                int readInt = parcel.readInt();
                Bundle bundle2 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onError(readInt, bundle2);
                return true;
            case 3:
                Bundle bundle3 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onSidekickEvent(bundle3);
                return true;
            case 4:
                Bundle bundle4 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onStopCapture(bundle4);
                return true;
            case 5:
                int readInt2 = parcel.readInt();
                Bundle bundle5 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                sendPlayTreatmentInfo2(readInt2, bundle5);
                return true;
            case 6:
                int unused = ParcelUtils.marker;
                // The boolean arrives as an int, and any non-zero value counts as true.
                boolean rendered = parcel.readInt() != 0;
                Bundle bundle6 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                sendSidekickRenderedInfo2(rendered, bundle6);
                return true;
            case 7:
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                // A null binder passes a null listener. The first poll then sees no listener and
                // cancels itself.
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 =
                            readStrongBinder2.queryLocalInterface(gameStateListenerDescriptor);
                    if (queryLocalInterface2 instanceof GameStateListener) {
                        gameStateListener = (GameStateListener) queryLocalInterface2;
                    } else {
                        // A remote binder is wrapped directly in a new GameStateListener.
                        gameStateListener = new GameStateListener(readStrongBinder2);
                    }
                }
                String readString = parcel.readString();
                Bundle bundle7 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                registerGameStateListener(gameStateListener, readString, bundle7);
                return true;
            case 8:
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 != null) {
                    IInterface queryLocalInterface3 =
                            readStrongBinder3.queryLocalInterface(gameStateListenerDescriptor);
                    if (queryLocalInterface3 instanceof GameStateListener) {
                        gameStateListener = (GameStateListener) queryLocalInterface3;
                    } else {
                        gameStateListener = new GameStateListener(readStrongBinder3);
                    }
                }
                String readString2 = parcel.readString();
                Bundle bundle8 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                unregisterGameStateListener(gameStateListener, readString2, bundle8);
                return true;
            // Unknown transaction codes are not handled here and return false.
            default:
                return false;
        }
    }
}

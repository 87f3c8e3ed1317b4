/*
 * Unpacks incoming binder transactions for the SDK controller interface and calls the matching
 * method; each of codes 1 to 8 maps to one of the interface's eight methods. Each case reads its
 * arguments in the order the sender wrote them and calls ParcelUtils.enforceNoDataAvail after the
 * last read. Only then does it invoke the handler. Binder arguments become interfaces through
 * queryLocalInterface, so an object in the same process is used directly and any other binder is
 * wrapped.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class DekuSdkControllerStub extends DekuBinderStub implements DekuSdkController {
    public DekuSdkControllerStub() {
        super("com.google.android.play.deku.protocol.IDekuSdkController");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Decoded on every call but used only by codes 7 and 8 to look up a local listener.
        String gameStateListenerDescriptor = StringDecoder.decode(760);
        // Both locals stay null when the incoming binder is null, so handlers can receive a null
        // controller or listener.
        GameStateListener gameStateListener = null;
        DekuServiceController dekuServiceController = null;
        switch (code) {
            case 1:
                IBinder controllerBinder = parcel.readStrongBinder();
                if (controllerBinder != null) {
                    IInterface localController =
                            controllerBinder.queryLocalInterface(
                                    "com.google.android.play.deku.protocol.IDekuServiceController");
                    // A matching descriptor returns the object in this process; any other binder
                    // gets a DekuServiceControllerProxy.
                    dekuServiceController =
                            localController instanceof DekuServiceController
                                    ? (DekuServiceController) localController
                                    : new DekuServiceControllerProxy(controllerBinder);
                }
                Bundle connectedExtras = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onConnected(dekuServiceController, connectedExtras);
                return true;
            case 2:
                int errorCode = parcel.readInt();
                Bundle errorExtras = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onError(errorCode, errorExtras);
                return true;
            case 3:
                Bundle sidekickEvent = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onSidekickEvent(sidekickEvent);
                return true;
            case 4:
                Bundle stopOptions = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onStopCapture(stopOptions);
                return true;
            case 5:
                int treatmentInfo = parcel.readInt();
                Bundle treatmentOptions = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                sendPlayTreatmentInfo(treatmentInfo, treatmentOptions);
                return true;
            case 6:
                // Booleans travel as ints: any nonzero value, such as 2, reads as true, and only 0
                // reads as false.
                boolean rendered = parcel.readInt() != 0;
                Bundle renderedOptions = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                sendSidekickRenderedInfo(rendered, renderedOptions);
                return true;
            case 7:
                IBinder listenerBinder = parcel.readStrongBinder();
                if (listenerBinder != null) {
                    IInterface localListener =
                            listenerBinder.queryLocalInterface(gameStateListenerDescriptor);
                    if (localListener instanceof GameStateListener) {
                        gameStateListener = (GameStateListener) localListener;
                    } else {
                        // A binder with no matching local interface is wrapped by constructing a
                        // GameStateListener around it.
                        gameStateListener = new GameStateListener(listenerBinder);
                    }
                }
                // The read order is listener binder, then session id string, then options bundle.
                // Changing it would misread every later field.
                String sessionId = parcel.readString();
                Bundle registerOptions = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                registerGameStateListener(gameStateListener, sessionId, registerOptions);
                return true;
            case 8:
                // Same decoding as code 7, so the unregister call gets an equivalent listener
                // object.
                IBinder unregisteredBinder = parcel.readStrongBinder();
                if (unregisteredBinder != null) {
                    IInterface localUnregistered =
                            unregisteredBinder.queryLocalInterface(gameStateListenerDescriptor);
                    if (localUnregistered instanceof GameStateListener) {
                        gameStateListener = (GameStateListener) localUnregistered;
                    } else {
                        gameStateListener = new GameStateListener(unregisteredBinder);
                    }
                }
                String unregisteredSessionId = parcel.readString();
                Bundle unregisterOptions = ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                unregisterGameStateListener(gameStateListener, unregisteredSessionId, unregisterOptions);
                return true;
            default:
                // False reports that this code was not handled here.
                return false;
        }
    }
}

/*
 * Packs a session id and an optional update bundle into a parcel and sends it to the listener
 * binder. The descriptor written first comes from StringDecoder and has to match the one the
 * receiving stub enforces.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy to the broker's game-state listener; an update is one-way transaction 1. */
public final class GameStateListener extends DekuBinderProxy {
    GameStateListener(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(760));
    }

    public void onGameStateUpdated(String sessionId, Bundle update) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeString(sessionId);
        // A null update is written as a single 0, which readTypedObject turns back into null.
        ParcelUtils.writeTypedObject(parcel, update);
        sendTransaction(1, parcel);
    }
}

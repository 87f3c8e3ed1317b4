/*
 * Declares the calls that arrive over binder and are dispatched by DekuSdkControllerStub:
 * connection result or error, sidekick events, stopping capture, experiment values, and game-state
 * listener registration.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IInterface;

public interface DekuSdkController extends IInterface {
    void onConnected(DekuServiceController dekuServiceController, Bundle bundle);

    void onError(int errorCode, Bundle extras);

    void onSidekickEvent(Bundle bundle);

    void onStopCapture(Bundle options);

    void registerGameStateListener(
            GameStateListener gameStateListener, String sessionId, Bundle options);

    void sendPlayTreatmentInfo(int infoId, Bundle options);

    void sendSidekickRenderedInfo(boolean sidekickRendered, Bundle options);

    void unregisterGameStateListener(
            GameStateListener gameStateListener, String sessionId, Bundle options);
}

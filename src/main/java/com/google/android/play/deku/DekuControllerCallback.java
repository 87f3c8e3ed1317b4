/*
 * Receives the controller callbacks and forwards each one to the lifecycle manager or to objects
 * it holds: the screen-capture manager, the experiment database helper, the game-state manager and
 * its handler. Every method except onError holds the manager's monitor, which is the same lock
 * DekuServiceConnection takes. Callbacks and connection events therefore run one at a time. Most
 * methods catch any Throwable and log it, and some also report it through logToServer instead of
 * letting it escape.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.util.Log;

import com.google.android.play.deku.config.DekuFeatureFlags;

import java.util.Objects;

final class DekuControllerCallback extends DekuSdkControllerStub {
    private static final String TAG = "DekuLifecycleManager";

    /** Manager that receives the controller callbacks. */
    final DekuLifecycleManager lifecycleManager;

    DekuControllerCallback(DekuLifecycleManager lifecycleManager) {
        this.lifecycleManager = Objects.requireNonNull(lifecycleManager);
    }

    @Override
    public void onStopCapture(Bundle options) {
        synchronized (lifecycleManager) {
            try {
                // Stopping is skipped silently when there is no capture manager or capture is not
                // supported.
                if (lifecycleManager.getScreenCaptureManager() != null
                        && DekuLifecycleManager.isScreenCaptureSupported()) {
                    lifecycleManager.getScreenCaptureManager().stopCapture(options);
                }
            } catch (Throwable t) {
                Log.w(TAG, "onStopCapture failed.", t);
                lifecycleManager.logToServer(10, t);
            }
        }
    }

    @Override
    public void sendSidekickRenderedInfo(boolean sidekickRendered, Bundle options) {
        synchronized (lifecycleManager) {
            Log.i(TAG, "sendSidekickRenderedInfo() received");
            try {
                // The helper stores true as 1 and false as 0 in its single row.
                lifecycleManager.getExperimentInfoDbHelper().setSidekickRendered(sidekickRendered);
            } catch (Throwable t) {
                Log.w(TAG, "sendSidekickRenderedInfo failed.", t);
            }
        }
    }

    @Override
    public void onConnected(DekuServiceController controller, Bundle extra) {
        synchronized (lifecycleManager) {
            try {
                // Controller, connected flag, version and feature flags are all stored before
                // notifyConnected and finishConnect run, so they are already in place for those
                // calls.
                lifecycleManager.setServiceController(controller);
                lifecycleManager.setConnected(/* value= */ true);
                // Null or empty extras give version -1 and clear the feature flags with null.
                // Non-empty extras that lack the version key also yield -1.
                if (extra != null && !extra.isEmpty()) {
                    lifecycleManager.setPlayVersion(
                            extra.getInt("dekuPlayVersion", -1));
                    DekuFeatureFlags.setFeatureFlagsBundle(
                            extra.getBundle("dekuClientFeatureFlags"));
                } else {
                    lifecycleManager.setPlayVersion(-1);
                    DekuFeatureFlags.setFeatureFlagsBundle(null);
                }
                lifecycleManager.notifyConnected();
                lifecycleManager.finishConnect();
                // The logged client version is the same constant 17 that DekuServiceConnection
                // sends in registerClient.
                Log.i(
                        TAG,
                        String.format(
                                "Controller connected (Client version: %d; Play version: %d)",
                                17, lifecycleManager.getPlayVersion()));
            } catch (Throwable t) {
                Log.w(TAG, "onConnected failed.", t);
            }
        }
    }

    @Override
    public void onSidekickEvent(Bundle arg) {
        synchronized (lifecycleManager) {
            // Handled on the lifecycle manager's handler.
            lifecycleManager.getHandler().post(new SidekickStateRunnable(this, arg));
        }
    }

    @Override
    public void sendPlayTreatmentInfo(int info, Bundle options) {
        synchronized (lifecycleManager) {
            Log.i(TAG, "sendPlayTreatmentInfo() received");
            try {
                lifecycleManager.getExperimentInfoDbHelper().setTreatmentInfo(info);
            } catch (Throwable t) {
                Log.w(TAG, "sendPlayTreatmentInfo failed.", t);
            }
        }
    }

    @Override
    public void unregisterGameStateListener(
            GameStateListener listener, String sessionId, Bundle options) {
        synchronized (lifecycleManager) {
            try {
                // Unregister needs only a game-state manager, not the isGameStateEnabled check
                // that register uses, so a listener can still be removed after that check turns
                // false.
                if (lifecycleManager.getGameStateManager() != null) {
                    lifecycleManager.getGameStateManager().unregister(listener, sessionId, options);
                }
            } catch (Throwable t) {
                lifecycleManager.logToServer(14, t);
            }
        }
    }

    @Override
    public void registerGameStateListener(
            GameStateListener listener, String sessionId, Bundle options) {
        synchronized (lifecycleManager) {
            try {
                if (lifecycleManager.getGameStateManager() != null
                        && lifecycleManager.isGameStateEnabled()) {
                    lifecycleManager.getGameStateManager().start(listener, sessionId, options);
                }
            } catch (Throwable t) {
                lifecycleManager.logToServer(13, t);
            }
        }
    }

    @Override
    public void onError(int errorCode, Bundle options) {
        // Every error code leads to the same onConnectionFailed handling; the options bundle is
        // ignored.
        Log.w(TAG, "Controller returned error " + errorCode);
        lifecycleManager.onConnectionFailed();
    }
}

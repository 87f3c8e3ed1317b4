/*
 * Handles the system's binding callbacks for the broker service. On connection it stores the
 * broker and registers this client's SDK controller with it. On a dead binding it reports failure
 * and rebinds up to a limit. Connection and death handling take the lifecycle manager's monitor,
 * while disconnect and null-binding calls pass straight to the manager.
 */
package com.google.android.play.deku;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Objects;

final class DekuServiceConnection implements ServiceConnection {
    private static final String TAG = "DekuLifecycleManager";
    private static final int MAX_BIND_ATTEMPTS = 5;

    /** Manager that receives the connection callbacks. */
    final DekuLifecycleManager lifecycleManager;

    DekuServiceConnection(DekuLifecycleManager lifecycleManager) {
        this.lifecycleManager = Objects.requireNonNull(lifecycleManager);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (lifecycleManager) {
            try {
                // Bound is set before the null check, so it stays true even when the service
                // converts to null or registration throws.
                lifecycleManager.setBound(/* value= */ true);
                lifecycleManager.setBrokerService(DekuBrokerServiceStub.asInterface(service));
                if (lifecycleManager.getBrokerService() != null) {
                    lifecycleManager
                            .getBrokerService()
                            .registerClient(
                                    lifecycleManager.getSdkController(),
                                    lifecycleManager.getContext().getPackageName(),
                                    17,
                                    Bundle.EMPTY);
                } else {
                    Log.w(TAG, "Null service returned.");
                }
            } catch (Throwable t) {
                Log.w(TAG, "onServiceConnected failed.", t);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        lifecycleManager.onDisconnected();
    }

    @Override
    public void onBindingDied(ComponentName name) {
        synchronized (lifecycleManager) {
            try {
                lifecycleManager.onConnectionFailed();
                // Example: with 4 recorded attempts, bind runs again; at 5 or more, only the
                // warning is logged. onConnectionFailed runs first in either case.
                if (lifecycleManager.getBindAttempts() < MAX_BIND_ATTEMPTS) {
                    lifecycleManager.bind();
                } else {
                    Log.w(TAG, "Bind attempts exceeded, not rebinding.");
                }
            } catch (Throwable t) {
                Log.w(TAG, "onBindingDied failed.", t);
            }
        }
    }

    @Override
    public void onNullBinding(ComponentName name) {
        lifecycleManager.onConnectionFailed();
    }
}

/*
 * Keeps the client's connection to the broker service. bind() starts an explicit bind, and the
 * callback and connection objects built with this manager reach the package-private setters and
 * the finishConnect, onConnectionFailed and onDisconnected hooks. The binding flag, the broker and
 * controller references, the play version and the attempt count are guarded by this object's
 * monitor, which notifyConnected also uses to wake waiters. Once connected, logToServer sends
 * callback failures to the controller.
 */
package com.google.android.play.deku;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.play.deku.config.DekuFeatureFlags;

/**
 * Binds to the broker service, registers the controller callback with it and keeps the
 * connection state. The game creates one and calls bind().
 */
public final class DekuLifecycleManager {
    private static final String TAG = "DekuLifecycleManager";
    private static final String BROKER_ACTION =
            "com.google.android.play.deku.protocol.IDekuBrokerService";
    private static final String BROKER_PACKAGE = "com.google.android.play.deku";

    private final Context context;
    /**
     * Bound to the main looper, so work posted through getHandler() runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DekuControllerCallback sdkController;
    private final DekuServiceConnection serviceConnection;
    private final ExperimentInfoDbHelper experimentInfoDbHelper;
    private final GameStateManager gameStateManager;
    private final ScreenCaptureManager screenCaptureManager = new ScreenCaptureManager();
    private DekuBrokerService brokerService;
    private DekuServiceController serviceController;
    private boolean bound;
    private boolean connected;
    /**
     * Stays -1 until setPlayVersion is called.
     */
    private int playVersion = -1;
    /**
     * Counts bind() calls since the last finishConnect(), including calls whose bind failed.
     */
    private int bindAttempts;

    public DekuLifecycleManager(Context context) {
        this.context = context;
        this.sdkController = new DekuControllerCallback(this);
        this.serviceConnection = new DekuServiceConnection(this);
        this.experimentInfoDbHelper = new ExperimentInfoDbHelper(context);
        this.gameStateManager = new GameStateManager(context);
    }

    /** Binds to the broker; onServiceConnected then registers the client. */
    public synchronized void bind() {
        bindAttempts++;
        // setPackage makes the intent explicit; from API level 21 (LOLLIPOP), bindService throws
        // IllegalArgumentException for an implicit service intent.
        Intent intent = new Intent(BROKER_ACTION).setPackage(BROKER_PACKAGE);
        // bound keeps bindService's result, and only a true result lets onConnectionFailed unbind
        // later; unbindService on a connection that was never bound throws
        // IllegalArgumentException.
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(TAG, "Could not bind to the broker service.");
        }
    }

    synchronized int getBindAttempts() {
        return bindAttempts;
    }

    synchronized void setBound(boolean value) {
        bound = value;
    }

    synchronized void setBrokerService(DekuBrokerService service) {
        brokerService = service;
    }

    synchronized DekuBrokerService getBrokerService() {
        return brokerService;
    }

    DekuSdkController getSdkController() {
        return sdkController;
    }

    Context getContext() {
        return context;
    }

    synchronized void setServiceController(DekuServiceController controller) {
        serviceController = controller;
    }

    synchronized void setConnected(boolean value) {
        connected = value;
    }

    synchronized void setPlayVersion(int version) {
        playVersion = version;
    }

    synchronized int getPlayVersion() {
        return playVersion;
    }

    /** Wakes threads waiting on this manager for the connection. */
    synchronized void notifyConnected() {
        // notifyAll needs this monitor held, which synchronized ensures; waiters must call wait()
        // on this same manager.
        notifyAll();
    }

    /** A completed connection starts the rebind count afresh. */
    synchronized void finishConnect() {
        bindAttempts = 0;
    }

    /** Drops the connection and the binding, so bind() can start over. */
    synchronized void onConnectionFailed() {
        // With connected false and the references cleared, logToServer stops at its guard.
        connected = false;
        brokerService = null;
        serviceController = null;
        // Unbinding only while bound stops a repeated failure call, or one after a failed bind,
        // from calling unbindService on an unbound connection.
        if (bound) {
            bound = false;
            context.unbindService(serviceConnection);
        }
    }

    /** The broker went away; the binding stays and reconnects when the broker restarts. */
    synchronized void onDisconnected() {
        connected = false;
        brokerService = null;
        serviceController = null;
        // Unlike onConnectionFailed, this also stops the game-state manager.
        gameStateManager.stop();
    }

    void onSidekickEvent(Bundle event) {
        Log.i(TAG, "Sidekick event: " + event);
    }

    Handler getHandler() {
        return handler;
    }

    GameStateManager getGameStateManager() {
        return gameStateManager;
    }

    boolean isGameStateEnabled() {
        // Stays false until setFeatureFlagsBundle has stored a bundle with the game-state key set
        // to true.
        return DekuFeatureFlags.isGameStateEnabled();
    }

    ExperimentInfoDbHelper getExperimentInfoDbHelper() {
        return experimentInfoDbHelper;
    }

    ScreenCaptureManager getScreenCaptureManager() {
        return screenCaptureManager;
    }

    static boolean isScreenCaptureSupported() {
        // LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Reports a failed callback to the platform's controller while connected. */
    synchronized void logToServer(int code, Throwable t) {
        // Returns without sending while not connected or while no controller is set, so callers
        // need not check the state first.
        if (!connected || serviceController == null) {
            return;
        }
        try {
            // reportFailure is a one-way transaction through DekuBinderProxy, so the lock is not
            // held while the controller handles the report.
            serviceController.reportFailure(code, Log.getStackTraceString(t));
        } catch (RemoteException e) {
            // A RemoteException is only logged, so a failed report never reaches the caller.
            Log.w(TAG, "logToServer failed.", e);
        }
    }
}

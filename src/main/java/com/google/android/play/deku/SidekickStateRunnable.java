package com.google.android.play.deku;

import android.os.Bundle;

/** Hands a sidekick event to the lifecycle manager on its handler. */
final class SidekickStateRunnable implements Runnable {
    private final DekuControllerCallback callback;
    private final Bundle event;

    SidekickStateRunnable(DekuControllerCallback callback, Bundle event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        callback.lifecycleManager.onSidekickEvent(event);
    }
}

package com.google.android.play.deku;

import android.os.Bundle;
import android.util.Log;

/** Ends the screen capture when the broker asks; nothing in this client starts a capture. */
final class ScreenCaptureManager {
    private static final String TAG = "ScreenCaptureManager";

    void stopCapture(Bundle options) {
        Log.i(TAG, "Screen capture stopped: " + options);
    }
}

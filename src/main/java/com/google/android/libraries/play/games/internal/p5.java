/*
 * Logging helpers that write to android.util.Log, mostly under the PlayCommon tag. Each public
 * method builds its text with f(), which formats with Locale.US and prefixes the thread id and the
 * calling class and method, found by walking the stack. c() and b() format fixed patterns with the
 * given args and log only when DEBUG or VERBOSE is enabled for PlayCommon, returning null
 * otherwise. The tag parameter is not read.
 */
package com.google.android.libraries.play.games.internal;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

public abstract class p5 {
    /**
     * Fully qualified name of this class, used by f() to skip its own stack frames.
     */
    private static final String a;

    static {
        a = "com.google.android.libraries.play.games.internal.p5";
    }

    public static String c(String tag, String message, Object... args) {
        if (Log.isLoggable("PlayCommon", Log.DEBUG)) {
            // Nothing is formatted when DEBUG is off for PlayCommon.
            String formatMessage = f("Uploading %d logs...", args);
            Log.d("PlayCommon", formatMessage);
            return formatMessage;
        } else {
            return null;
        }
    }

    public static String e(String tag, String message, Object... args) {
        String formatMessage = f(message, args);
        // The error level logs under a decoded tag rather than PlayCommon.
        Log.e(encoded.strings.StringDecoder.decode(882), formatMessage);
        return formatMessage;
    }

    public static String a(String tag, String message, Object... args) {
        String formatMessage = f(message, args);
        Log.i("PlayCommon", formatMessage);
        return formatMessage;
    }

    public static String b(String tag, String message, Object... args) {
        if (Log.isLoggable("PlayCommon", Log.VERBOSE)) {
            // Nothing is formatted when VERBOSE is off for PlayCommon.
            String formatMessage = f("clientServerTimeAdjustmentMs = : %s", args);
            Log.v("PlayCommon", formatMessage);
            return formatMessage;
        } else {
            return null;
        }
    }

    public static String d(String tag, String message, Object... args) {
        String formatMessage = f(message, args);
        Log.w("PlayCommon", formatMessage);
        return formatMessage;
    }

    private static String f(String message, Object... args) {
        String caller;
        try {
            // Formatting runs only when args exist, so a message containing % with no args is
            // logged as is.
            if (args.length != 0) {
                message = String.format(Locale.US, message, args);
            }
        } catch (IllegalFormatException e) {
            // On a pattern-args mismatch, the raw message and args are reported through Log.wtf
            // under Blog. The nested f() call fills two %s with two strings, so it does not fail
            // again. The message then gets the args appended: "a %d" with args [x] becomes "a %d
            // [x]".
            String arrays = Arrays.toString(args);
            Log.wtf("Blog", f("msg: \"%s\" args: %s", message, arrays), new q6(e));
            message = message + " " + arrays;
        }
        // Frame 0 is f() itself and frame 1 is the p5 method that called it, so the search below
        // starts at index 2.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Skips this logger's own frames to find the calling method.
        int i = 2;
        while (true) {
            if (i >= stackTrace.length) {
                caller = "<unknown>";
                break;
            }
            StackTraceElement stackTraceElement = stackTrace[i];
            String className = stackTraceElement.getClassName();
            // Frames from this class, and frames whose class name ends with the decoded suffix,
            // are skipped as well.
            if (className.equals(a) || className.endsWith(encoded.strings.StringDecoder.decode(234))) {
                i++;
            } else {
                // Keeps the simple class name, so class a.b.Foo in method run gives Foo.run.
                caller = className.substring(className.lastIndexOf('.') + 1) + "." + stackTraceElement.getMethodName();
                break;
            }
        }
        // The result looks like [12] Foo.run: text, with the calling thread's id first.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, message);
    }
}

/*
 * Checked exception that wraps a cause; its message is the cause's toString(), or null when the
 * cause is null.
 */
package com.google.android.libraries.play.games.internal;

final class q6 extends Exception {
    q6(Throwable cause) {
        super(cause);
    }
}

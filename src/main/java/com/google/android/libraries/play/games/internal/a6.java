/*
 * Each call to e builds a new w5; nothing is kept.
 */
package com.google.android.libraries.play.games.internal;

final class a6 {
    static w5 e() {
        return new w5();
    }
}

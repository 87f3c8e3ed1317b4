package com.google.android.libraries.play.games.internal;

/**
 * b takes bytes with their lo source; zza takes no arguments.
 */
interface n4 {
    void b(byte[] bytes, lo source);

    void zza();
}

package com.google.android.libraries.play.games.internal;

/**
 * Pairs bytes with their lo source; the fields are final, but the array is held by reference.
 */
final class o4 {
    final byte[] a;
    final lo b;

    o4(byte[] bytes, lo source) {
        this.a = bytes;
        this.b = source;
    }
}

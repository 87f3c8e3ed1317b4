package com.google.android.libraries.play.games.internal;

final class me {
    // Offset of a byte array's first byte for Unsafe access, or -1.
    static final int a = ki.b(byte[].class);
}

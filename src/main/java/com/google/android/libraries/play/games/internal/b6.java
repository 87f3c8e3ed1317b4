package com.google.android.libraries.play.games.internal;

// One upload request: event bytes, a text, client facts and the event's source.
final class b6 {
    byte[] a;
    String b;
    r5 c;
    lo d;
}

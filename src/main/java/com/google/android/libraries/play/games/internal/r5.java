package com.google.android.libraries.play.games.internal;

// Client facts sent with each request; d is the account's.
final class r5 {
    final Object a;
    final Object b;
    final Object c;
    final ce d;
    final Object e;
    final Object f;

    r5() {
        this(null, null, null, null, null, null);
    }

    r5(Object a, Object b, Object c, ce d, Object e, Object f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}

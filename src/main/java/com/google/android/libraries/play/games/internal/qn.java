/*
 * Builder for sp: it starts from a fresh sp, and t and u call k() before each write, so a message
 * already handed out by zzw stays unchanged.
 */
package com.google.android.libraries.play.games.internal;

public final class qn extends uf implements gh {
    qn(byte[] marker) {
        super(sp.zzg);
    }

    public final qn t(int value) {
        k();
        ((sp) f).H(value);
        return this;
    }

    public final qn u(Iterable values) {
        k();
        ((sp) f).I(values);
        return this;
    }
}

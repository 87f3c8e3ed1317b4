/*
 * Setters for c0_2: t sets the string and u the long, each calling k() first and returning this so
 * calls can chain.
 */
package com.google.android.libraries.play.games.internal;

public final class b_2 extends uf implements gh {
    b_2(byte[] marker) {
        super(c0_2.zzg);
    }

    public final b_2 t(String value) {
        k();
        ((c0_2) f).H(value);
        return this;
    }

    public final b_2 u(long value) {
        k();
        ((c0_2) f).I(value);
        return this;
    }
}

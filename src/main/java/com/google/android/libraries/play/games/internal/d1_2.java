/*
 * Setters for e2_2, each calling k() and returning this: t adds a ur, w adds an sp, and u, v and x
 * replace the a3, the int and the c0_2.
 */
package com.google.android.libraries.play.games.internal;

public final class d1_2 extends uf implements gh {
    d1_2(byte[] marker) {
        super(e2_2.zzj);
    }

    public final d1_2 t(ur value) {
        k();
        ((e2_2) f).H(value);
        return this;
    }

    public final d1_2 u(a3 value) {
        k();
        ((e2_2) f).I(value);
        return this;
    }

    public final d1_2 v(int value) {
        k();
        ((e2_2) f).J(value);
        return this;
    }

    public final d1_2 w(sp value) {
        k();
        ((e2_2) f).K(value);
        return this;
    }

    public final d1_2 x(c0_2 value) {
        k();
        ((e2_2) f).L(value);
        return this;
    }
}

/*
 * Each setter calls k() before passing its boolean to the a3 held in f, then returns this so calls
 * can chain.
 */
package com.google.android.libraries.play.games.internal;

public final class z2 extends uf implements gh {
    z2(byte[] marker) {
        super(a3.zzg);
    }

    public final z2 t(boolean value) {
        k();
        ((a3) f).H(value);
        return this;
    }

    public final z2 u(boolean value) {
        k();
        ((a3) f).I(value);
        return this;
    }
}

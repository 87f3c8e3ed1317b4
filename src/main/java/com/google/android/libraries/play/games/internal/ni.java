package com.google.android.libraries.play.games.internal;

/**
 * Setters for oj that each call k() and return this, so calls chain: t takes a string, u a long, v
 * and y each an sp, w a c0_2 and x an int.
 */
public final class ni extends uf implements gh {
    ni(byte[] marker) {
        super(oj.zzm);
    }

    public final ni t(String value) {
        k();
        ((oj) f).H(value);
        return this;
    }

    public final ni u(long value) {
        k();
        ((oj) f).I(value);
        return this;
    }

    public final ni v(sp value) {
        k();
        ((oj) f).J(value);
        return this;
    }

    public final ni w(c0_2 value) {
        k();
        ((oj) f).K(value);
        return this;
    }

    public final ni x(int value) {
        k();
        ((oj) f).L(value);
        return this;
    }

    public final ni y(sp value) {
        k();
        ((oj) f).M(value);
        return this;
    }
}

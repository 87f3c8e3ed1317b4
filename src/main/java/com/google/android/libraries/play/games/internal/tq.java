/*
 * Builder for ur: each setter first calls k(), so a message returned earlier by zzw is copied
 * before the change. It then forwards to the matching ur setter and returns this for chaining.
 */
package com.google.android.libraries.play.games.internal;

public final class tq extends uf implements gh {
    tq(byte[] marker) {
        super(ur.zzj);
    }

    public final tq t(String value) {
        k();
        ((ur) f).H(value);
        return this;
    }

    public final tq u(oj value) {
        k();
        ((ur) f).I(value);
        return this;
    }

    public final tq v(c0_2 value) {
        k();
        ((ur) f).J(value);
        return this;
    }

    public final tq w(int value) {
        k();
        ((ur) f).K(value);
        return this;
    }

    public final tq x(int value) {
        k();
        ((ur) f).L(value);
        return this;
    }
}

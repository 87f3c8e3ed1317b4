/*
 * uf subclass seeded with po.zzp whose chained setters each call k() first, then pass their
 * argument to the matching setter on f cast to po, and return this. Any setter added here should
 * keep the k()-first order.
 */
package com.google.android.libraries.play.games.internal;

public final class oo extends uf implements gh {
    oo(byte[] marker) {
        super(po.zzp);
    }

    public final oo t(gn value) {
        k();
        ((po) f).I(value);
        return this;
    }

    public final oo u(int value) {
        k();
        ((po) f).J(value);
        return this;
    }

    public final oo v(long value) {
        k();
        ((po) f).K(value);
        return this;
    }

    public final oo w(Iterable values) {
        k();
        ((po) f).L(values);
        return this;
    }

    public final oo x(qm value) {
        k();
        ((po) f).M(value);
        return this;
    }

    public final oo y(long value) {
        k();
        ((po) f).N(value);
        return this;
    }
}

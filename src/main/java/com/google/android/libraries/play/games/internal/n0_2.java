package com.google.android.libraries.play.games.internal;

/**
 * Its constructor ignores the marker and passes p0_2.zzk to uf; it adds no setters.
 */
public final class n0_2 extends uf implements gh {
    n0_2(byte[] marker) {
        super(p0_2.zzk);
    }
}

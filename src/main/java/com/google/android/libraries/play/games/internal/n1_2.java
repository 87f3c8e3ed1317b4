package com.google.android.libraries.play.games.internal;

/**
 * Its constructor ignores the marker and passes p1_2.zzj to uf; it adds no setters.
 */
public final class n1_2 extends uf implements gh {
    n1_2(byte[] marker) {
        super(p1_2.zzj);
    }
}

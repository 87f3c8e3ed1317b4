package com.google.android.libraries.play.games.internal;

/**
 * Its constructor ignores the marker and passes oq.zzh to uf; it adds no setters.
 */
public final class nq extends uf implements gh {
    nq(byte[] marker) {
        super(oq.zzh);
    }
}

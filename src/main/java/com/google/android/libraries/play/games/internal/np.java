package com.google.android.libraries.play.games.internal;

/**
 * Its constructor ignores the marker and passes op.zze to uf; it adds no setters.
 */
public final class np extends uf implements gh {
    np(byte[] marker) {
        super(op.zze);
    }
}

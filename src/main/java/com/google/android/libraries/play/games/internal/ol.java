/*
 * Passes pl.zzg to the uf constructor and ignores its byte-array argument.
 */
package com.google.android.libraries.play.games.internal;

public final class ol extends uf implements gh {
    ol(byte[] marker) {
        super(pl.zzg);
    }
}

/*
 * Passes pk.zzh to the uf constructor and ignores its byte-array argument.
 */
package com.google.android.libraries.play.games.internal;

public final class ok extends uf implements gh {
    ok(byte[] marker) {
        super(pk.zzh);
    }
}

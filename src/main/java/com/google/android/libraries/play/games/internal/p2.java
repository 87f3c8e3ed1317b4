/*
 * Passes q2.zzJ to the uf constructor and ignores its byte-array argument.
 */
package com.google.android.libraries.play.games.internal;

public final class p2 extends uf implements gh {
    p2(byte[] marker) {
        super(q2.zzJ);
    }
}

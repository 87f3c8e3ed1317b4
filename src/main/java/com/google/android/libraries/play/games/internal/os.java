/*
 * Passes qs.zzw to the vf constructor and ignores its byte-array argument.
 */
package com.google.android.libraries.play.games.internal;

public final class os extends vf implements gh {
    os(byte[] marker) {
        super(qs.zzw);
    }
}

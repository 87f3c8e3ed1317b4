/*
 * Message type with no fields; its one default instance is registered with zf when the class
 * loads, and z hands that same instance back for request 6.
 */
package com.google.android.libraries.play.games.internal;

public final class pk extends zf implements gh {
    static final pk zzh = new pk();

    static {
        zf.l(pk.class, zzh);
    }

    private pk() {
    }

    @Override // com.google.android.libraries.play.games.internal.zf
    protected final Object z(int method, Object argument, Object extraArgument) {
        // Request codes start at 1, so code n lands in case n-1; code 2 and any unknown code give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zf.m(zzh, "", new Object[0]);
            case 3:
                return new pk();
            case 4:
                return new ok(null);
            case 5:
                return zzh;
        }
    }
}

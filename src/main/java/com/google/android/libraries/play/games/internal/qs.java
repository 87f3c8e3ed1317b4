/*
 * Empty message type: zf learns its default instance zzw from the static block, and z serves codes
 * 1 and 3 to 6 for it.
 */
package com.google.android.libraries.play.games.internal;

public final class qs extends zf implements gh {
    static final qs zzw = new qs();

    static {
        zf.l(qs.class, zzw);
    }

    private qs() {
    }

    @Override // com.google.android.libraries.play.games.internal.zf
    protected final Object z(int method, Object argument, Object extraArgument) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zf.m(zzw, "", new Object[0]);
            case 3:
                // Code 4 gives a new instance rather than zzw, so callers that change it leave the
                // default as it is.
                return new qs();
            case 4:
                return new os(null);
            case 5:
                return zzw;
        }
    }
}

/*
 * Field-less message type like pk: the static block registers zzg as the default instance before
 * any other code in the class can use it.
 */
package com.google.android.libraries.play.games.internal;

public final class pl extends zf implements gh {
    static final pl zzg = new pl();

    static {
        zf.l(pl.class, zzg);
    }

    private pl() {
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
                // The answer to code 3 holds the default instance, an empty info string and no
                // field names.
                return zf.m(zzg, "", new Object[0]);
            case 3:
                return new pl();
            case 4:
                return new ol(null);
            case 5:
                return zzg;
        }
    }
}

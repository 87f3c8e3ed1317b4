/*
 * Message type holding a yp message, an int and a long next to the int zza, with zzh as the
 * default instance registered with zf at class load. z() switches on method - 1 in the same way: 0
 * gives byte 1, 2 builds the schema from zzh with one decoded entry in the info array, 3 a new oq,
 * 4 a new nq, 5 the default, and other values null.
 */
package com.google.android.libraries.play.games.internal;

public final class oq extends zf implements gh {
    static final oq zzh = new oq();
    private int zza;
    private yp zze;
    private int zzf;
    private long zzg;

    static {
        zf.l(oq.class, zzh);
    }

    private oq() {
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
                return zf.m(zzh, "", new Object[]{"", encoded.strings.StringDecoder.decode(80), "", ""});
            case 3:
                return new oq();
            case 4:
                return new nq(null);
            case 5:
                return zzh;
        }
    }
}

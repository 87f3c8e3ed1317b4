/*
 * Message type whose default instance zzk is registered with zf in its static block. z() switches
 * on method - 1: 0 gives byte 1, 2 builds the schema from zzk with an info array holding a decoded
 * string and o0_2.a, 3 a new p0_2, 4 a new n0_2, 5 the default, and others null. The three string
 * fields start empty rather than null.
 */
package com.google.android.libraries.play.games.internal;

public final class p0_2 extends zf implements gh {
    static final p0_2 zzk = new p0_2();
    private int zza;
    private bi zzj;
    private int zzg;
    private long zzh;
    private String zze = "";
    private String zzf = "";
    private String zzi = "";

    static {
        zf.l(p0_2.class, zzk);
    }

    private p0_2() {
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
                return zf.m(zzk, "", new Object[]{"", "", encoded.strings.StringDecoder.decode(1032), "", o0_2.a, "", "", ""});
            case 3:
                return new p0_2();
            case 4:
                return new n0_2(null);
            case 5:
                return zzk;
        }
    }
}

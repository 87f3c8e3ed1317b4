/*
 * Message type whose default instance zzj is registered with zf in its static block. z() switches
 * on method - 1: 0 gives byte 1, 2 builds the schema from zzj with an info array holding o1_2.a
 * and a decoded string, 3 a new p1_2, 4 a new n1_2, 5 the default, and others null.
 */
package com.google.android.libraries.play.games.internal;

public final class p1_2 extends zf implements gh {
    static final p1_2 zzj = new p1_2();
    private int zza;
    private int zze;
    private bi zzf;
    private int zzi;
    private String zzg = encoded.strings.StringDecoder.decode(556);
    /**
     * Field initializers run in declaration order, so zzh starts with the same decoded value as
     * zzg; moving this line above zzg would copy null.
     */
    private String zzh = zzg;

    static {
        zf.l(p1_2.class, zzj);
    }

    private p1_2() {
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
                return zf.m(zzj, "", new Object[]{"", "", o1_2.a, "", "", encoded.strings.StringDecoder.decode(722), ""});
            case 3:
                return new p1_2();
            case 4:
                return new n1_2(null);
            case 5:
                return zzj;
        }
    }
}

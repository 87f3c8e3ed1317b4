/*
 * Message type whose shared default instance zzm is registered with zf in the static block. G()
 * gets a new ni from it through F(). The setters H to M fill the fields; z() answers zf's numbered
 * requests by switching on method - 1.
 */
package com.google.android.libraries.play.games.internal;

public final class oj extends zf implements gh {
    static final oj zzm = new oj();
    private int zza;
    private long zzf;
    private sp zzg;
    private c0_2 zzh;
    private int zzi;
    private sp zzj;
    private c3 zzk;
    private c3 zzl;
    private String zze = "";

    static {
        zf.l(oj.class, zzm);
    }

    private oj() {
    }

    public static ni G() {
        return (ni) zzm.F();
    }

    final void H(String value) {
        // getClass() throws NullPointerException on null, so a null never reaches the field.
        value.getClass();
        this.zze = value;
    }

    final void I(long value) {
        this.zzf = value;
    }

    final void J(sp value) {
        value.getClass();
        this.zzg = value;
        zza |= 1;
    }

    final void K(c0_2 value) {
        value.getClass();
        this.zzh = value;
        zza |= 2;
    }

    final void L(int value) {
        this.zzi = value;
    }

    final void M(sp value) {
        value.getClass();
        this.zzj = value;
        zza |= 4;
    }

    @Override // com.google.android.libraries.play.games.internal.zf
    protected final Object z(int method, Object argument, Object extraArgument) {
        // 0 returns byte 1, 2 builds the schema from zzm and the info array through zf.m, 3 a
        // fresh oj, 4 a new ni, 5 the default instance; 1 and any other value give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2: {
                Object[] objects = new Object[9];
                objects[0] = "";
                objects[1] = "";
                objects[2] = encoded.strings.StringDecoder.decode(79);
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = encoded.strings.StringDecoder.decode(374);
                objects[7] = encoded.strings.StringDecoder.decode(1072);
                objects[8] = "";
                return zf.m(zzm, "", objects);
            }
            case 3:
                return new oj();
            case 4:
                return new ni(null);
            case 5:
                return zzm;
        }
    }
}

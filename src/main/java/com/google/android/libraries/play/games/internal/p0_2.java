package com.google.android.libraries.play.games.internal;

public final class p0_2 extends zf implements gh {
    static final p0_2 zzk;
    private int zza;
    private bi zzj;
    private int zzg;
    private long zzh;
    private String zze = "";
    private String zzf = "";
    private String zzi = "";

    static {
        p0_2 instance = new p0_2();
        zzk = instance;
        zf.l(p0_2.class, instance);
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
            case 2: {
                dg verifier = o0_2.a;
                return zf.m(zzk, "", new Object[]{"", "", encoded.strings.StringDecoder.decode(1032), "", verifier, "", "", ""});
            }
            case 3:
                return new p0_2();
            case 4:
                return new n0_2(null);
            case 5:
                return zzk;
        }
    }
}

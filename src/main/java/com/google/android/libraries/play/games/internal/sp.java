/*
 * Message type with two fields, zze and zzf, each made through zf.q(). G() gets a builder by
 * asking the default instance zzg for code 5, and that builder writes through H and I.
 */
package com.google.android.libraries.play.games.internal;

public final class sp extends zf implements gh {
    static final sp zzg = new sp();
    private eg zze = zf.q();
    private eg zzf = zf.q();

    static {
        zf.l(sp.class, zzg);
    }

    private sp() {
    }

    public static qn G() {
        return (qn) zzg.F();
    }

    final void H(int value) {
        // The int is boxed with Integer.valueOf before it is added to zze.
        this.zze.add(Integer.valueOf(value));
    }

    final void I(Iterable values) {
        // Adds each element of values to zzf in iteration order, without a null check.
        for (Object value : values) {
            this.zzf.add(value);
        }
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
                return zf.m(zzg, "", new Object[]{"zze", "zzf"});
            case 3:
                return new sp();
            case 4:
                return new qn(null);
            case 5:
                return zzg;
        }
    }
}

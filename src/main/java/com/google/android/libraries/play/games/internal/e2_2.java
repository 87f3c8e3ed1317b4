/*
 * A message with two lists, zze of ur and zzh of sp, started from zf.q(), plus one a3, one int and
 * one c0_2. H and K append, while I, J and L replace. Each setter taking a reference rejects null
 * through getClass(). zzj is the default instance registered with zf, and z answers by method - 1
 * as in a3.
 */
package com.google.android.libraries.play.games.internal;

public final class e2_2 extends zf implements gh {
    static final e2_2 zzj = new e2_2();
    private eg zze = zf.q();
    private a3 zzf;
    private int zzg;
    private eg zzh = zf.q();
    private c0_2 zzi;

    static {
        zf.l(e2_2.class, zzj);
    }

    private e2_2() {
    }

    public static d1_2 G() {
        return (d1_2) zzj.F();
    }

    final void H(ur value) {
        value.getClass();
        // Repeated calls append in order, so two H calls leave two entries, first in, first.
        this.zze.add(value);
    }

    final void I(a3 value) {
        value.getClass();
        this.zzf = value;
    }

    final void J(int value) {
        this.zzg = value;
    }

    final void K(sp value) {
        value.getClass();
        this.zzh.add(value);
    }

    final void L(c0_2 value) {
        value.getClass();
        this.zzi = value;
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
                return zf.m(zzj, "", new Object[]{"zze", "zzf", "zzg", "zzh", "zzi"});
            case 3:
                return new e2_2();
            case 4:
                return new d1_2(null);
            case 5:
                return zzj;
        }
    }
}

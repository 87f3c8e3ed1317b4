/*
 * A message with two booleans, zze and zzf, set through H and I. One default instance, zzg, is
 * registered with zf when the class loads. G returns zzg.F() cast to z2. z picks its answer from
 * method - 1.
 */
package com.google.android.libraries.play.games.internal;

public final class a3 extends zf implements gh {
    static final a3 zzg = new a3();
    private boolean zze;
    private boolean zzf;

    static {
        zf.l(a3.class, zzg);
    }

    private a3() {
    }

    public static z2 G() {
        return (z2) zzg.F();
    }

    final void H(boolean value) {
        this.zze = value;
    }

    final void I(boolean value) {
        this.zzf = value;
    }

    @Override // com.google.android.libraries.play.games.internal.zf
    protected final Object z(int method, Object argument, Object extraArgument) {
        // For example, method 4 falls on case 3 and returns a new a3, while method 2, or any
        // number above 6, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zf.m(zzg, "", new Object[]{"zze", "zzf"});
            case 3:
                return new a3();
            case 4:
                return new z2(null);
            case 5:
                return zzg;
        }
    }
}

/*
 * A message with a string, zze, starting at "", and a long, zzf, set through H and I. zzg is the
 * default instance registered with zf when the class loads, and G returns zzg.F() cast to b_2. z
 * answers by method - 1, in the same cases as a3.
 */
package com.google.android.libraries.play.games.internal;

public final class c0_2 extends zf implements gh {
    static final c0_2 zzg = new c0_2();
    private long zzf;
    private String zze = "";

    static {
        zf.l(c0_2.class, zzg);
    }

    private c0_2() {
    }

    public static b_2 G() {
        return (b_2) zzg.F();
    }

    final void H(String value) {
        // getClass() throws NullPointerException on null, so zze is never null and stays "" until
        // it is set.
        value.getClass();
        this.zze = value;
    }

    final void I(long value) {
        this.zzf = value;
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
                return new c0_2();
            case 4:
                return new b_2(null);
            case 5:
                return zzg;
        }
    }
}

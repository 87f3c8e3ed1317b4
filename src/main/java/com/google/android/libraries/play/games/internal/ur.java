package com.google.android.libraries.play.games.internal;

public final class ur extends zf implements gh {
    static final ur zzj = new ur();
    private eg zzf = zf.q();
    private c0_2 zzg;
    private int zzh;
    private int zzi;
    /**
     * zze starts as the empty string, not null, and H keeps it from ever becoming null.
     */
    private String zze = "";

    static {
        zf.l(ur.class, zzj);
    }

    private ur() {
    }

    public static tq G() {
        return (tq) zzj.F();
    }

    final void H(String value) {
        value.getClass();
        this.zze = value;
    }

    final void I(oj value) {
        value.getClass();
        // Each call adds one more value to zzf; nothing here removes or replaces earlier ones.
        this.zzf.add(value);
    }

    final void J(c0_2 value) {
        value.getClass();
        this.zzg = value;
    }

    final void K(int value) {
        this.zzh = value;
    }

    final void L(int value) {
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
                // The field names are listed in name order, not in the order the fields are
                // declared.
                return zf.m(zzj, "", new Object[]{"zze", "zzf", "zzg", "zzh", "zzi"});
            case 3:
                return new ur();
            case 4:
                return new tq(null);
            case 5:
                return zzj;
        }
    }
}

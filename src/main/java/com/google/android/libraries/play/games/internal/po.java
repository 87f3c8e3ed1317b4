/*
 * Message type with six fields, each set through a package-private setter. z lists the fields by
 * name for code 3, and the shared default zzp is registered with zf when the class loads.
 */
package com.google.android.libraries.play.games.internal;

public final class po extends zf implements gh {
    static final po zzp = new po();
    private gn zze;
    private int zzf;
    private long zzg;
    private eg zzh = zf.q();
    private qm zzi;
    private long zzj;

    static {
        zf.l(po.class, zzp);
    }

    private po() {
    }

    final void I(gn value) {
        // getClass() throws NullPointerException on a null value, so zze is never set to null
        // here.
        value.getClass();
        this.zze = value;
    }

    final void J(int value) {
        this.zzf = value;
    }

    final void K(long value) {
        this.zzg = value;
    }

    /**
     * Appends each element with add, in iteration order, to what zzh already holds. Earlier
     * additions stay, and elements are not checked for null.
     */
    final void L(Iterable values) {
        for (Object value : values) {
            this.zzh.add(value);
        }
    }

    final void M(qm value) {
        value.getClass();
        this.zzi = value;
    }

    final void N(long value) {
        this.zzj = value;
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
                return zf.m(zzp, "", new Object[]{"zze", "zzf", "zzg", "zzh", "zzi", "zzj"});
            case 3:
                return new po();
            case 4:
                return new oo(null);
            case 5:
                return zzp;
        }
    }
}

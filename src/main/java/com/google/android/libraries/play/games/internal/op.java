/*
 * Message type with a single list field, zza, which starts from zf.q() instead of null. The
 * default instance zze is registered with zf in the static block. z() switches on method - 1: 0
 * gives byte 1, 2 the schema built from zze with jp.a in its info array, 3 a new op, 4 a new np, 5
 * the default, and anything else null.
 */
package com.google.android.libraries.play.games.internal;

public final class op extends zf implements gh {
    static final op zze = new op();
    private eg zza = zf.q();

    static {
        zf.l(op.class, zze);
    }

    private op() {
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
                return zf.m(zze, "", new Object[]{"", jp.a});
            case 3:
                return new op();
            case 4:
                return new np(null);
            case 5:
                return zze;
        }
    }
}

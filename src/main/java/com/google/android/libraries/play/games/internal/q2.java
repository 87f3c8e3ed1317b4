/*
 * Message type without fields whose default instance zzJ is registered with zf at class load; z
 * builds fresh instances on request.
 */
package com.google.android.libraries.play.games.internal;

public final class q2 extends zf implements gh {
    static final q2 zzJ = new q2();

    static {
        zf.l(q2.class, zzJ);
    }

    private q2() {
    }

    @Override // com.google.android.libraries.play.games.internal.zf
    protected final Object z(int method, Object argument, Object extraArgument) {
        switch (method - 1) {
            case 0:
                // Code 1 always answers 1, so every instance reads as already initialized.
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zf.m(zzJ, "", new Object[0]);
            case 3:
                return new q2();
            case 4:
                return new p2(null);
            case 5:
                return zzJ;
        }
    }
}

package com.google.android.libraries.play.games.internal;

/**
 * The one shared dg that accepts only zero: a(0) is true, a(1) and a(-1) are false.
 */
final class jp implements dg {
    static final dg a = new jp();

    private jp() {
    }

    @Override // com.google.android.libraries.play.games.internal.dg
    public final boolean a(int value) {
        return value == 0;
    }
}

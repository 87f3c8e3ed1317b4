package com.google.android.libraries.play.games.internal;

/**
 * The one shared dg that accepts only zero: a(0) is true and any other int is false.
 */
final class o1_2 implements dg {
    static final dg a = new o1_2();

    private o1_2() {
    }

    @Override // com.google.android.libraries.play.games.internal.dg
    public final boolean a(int value) {
        return value == 0;
    }
}

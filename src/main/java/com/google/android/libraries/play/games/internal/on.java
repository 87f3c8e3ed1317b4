/*
 * Shared dg instance whose check accepts only the ints 0, 1 and 2 and rejects every other value.
 */
package com.google.android.libraries.play.games.internal;

final class on implements dg {
    static final dg a = new on();

    private on() {
    }

    @Override // com.google.android.libraries.play.games.internal.dg
    public final boolean a(int value) {
        return value == 0 || value == 1 || value == 2;
    }
}

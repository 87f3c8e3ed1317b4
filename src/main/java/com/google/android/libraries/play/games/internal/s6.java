/*
 * Bounds check that throws when an index falls outside a size.
 */
package com.google.android.libraries.play.games.internal;

final class s6 {
    static void a(int index, int size, String desc) {
        // Index 3 with size 3 fails with "<desc> (3) must be in [0, 3)"; a size of 0 rejects every
        // index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + ")");
        }
    }
}

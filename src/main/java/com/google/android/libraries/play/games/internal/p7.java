/*
 * Read-only e7 list over an array whose j elements sit in every other slot from offset i. get()
 * reads slot 2 * index + i and throws NullPointerException if that slot is null.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Objects;

final class p7 extends e7 {
    /**
     * Stored as passed in without copying, so later writes to the caller's array show through this
     * list.
     */
    private final transient Object[] h;
    private final transient int i;
    private final transient int j;

    p7(Object[] entries, int offset, int size) {
        this.h = entries;
        this.i = offset;
        this.j = size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        s6.a(index, this.j, "index");
        // Elements sit in every other slot from the offset on.
        Object element = this.h[index + index + this.i];
        // With i = 1, index 2 reads h[5].
        Objects.requireNonNull(element);
        return element;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.j;
    }
}

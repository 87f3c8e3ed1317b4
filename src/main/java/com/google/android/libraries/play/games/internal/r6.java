/*
 * Holds at most one value. The constructor is private, so outside code can get only the shared
 * absent instance, from d(); equality, hash and text depend on the held value alone.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Objects;

// An optional value; absent when it holds none.
public final class r6 {
    private static final r6 e = new r6(null);
    private final Object f;

    private r6(Object value) {
        this.f = value;
    }

    public static r6 d() {
        return e;
    }

    public final boolean a() {
        return f != null;
    }

    /**
     * b() throws when absent while c() returns null, so call a() first, or use c() where absence
     * is expected.
     */
    public final Object b() {
        if (f == null) {
            throw new IllegalStateException("Value is absent");
        }
        return f;
    }

    final Object c() {
        return f;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof r6 && Objects.equals(f, ((r6) obj).f);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Absent hashes to 0, because Objects.hashCode(null) is 0.
        return Objects.hashCode(f);
    }

    @Override // java.lang.Object
    public final String toString() {
        return f == null ? "absent" : "present(" + f + ")";
    }
}

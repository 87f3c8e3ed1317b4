/*
 * Base builder that holds the message under construction in f. zzw() hands f out and marks it as
 * shared. The next setter's call to k() then swaps in a copy, so the handed-out message does not
 * see later writes.
 */
package com.google.android.libraries.play.games.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class uf {
    protected zf f;
    /**
     * True after zzw() has handed f out; cleared once k() has made its copy.
     */
    private boolean g;

    protected uf(zf defaultInstance) {
        this.f = (zf) defaultInstance.z(4, null, null);
    }

    /**
     * Once built, the message is handed out, so the next write goes to a copy of it (lists copied).
     */
    protected final void k() {
        if (!g) {
            return;
        }
        // Example with qn: t(1), then zzw() returns A. A later t(2) arrives here, builds B from
        // A's fields with zze cloned, and adds 2 to B only, so A keeps just 1.
        zf copy = (zf) f.z(4, null, null);
        try {
            // getDeclaredFields covers only fields declared in f's own class, not any inherited
            // from zf.
            for (Field field : f.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(f);
                    field.set(copy, value instanceof eg ? ((eg) value).clone() : value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        f = copy;
        g = false;
    }

    public final zf zzw() {
        g = true;
        return f;
    }
}

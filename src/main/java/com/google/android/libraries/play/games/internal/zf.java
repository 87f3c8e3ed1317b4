/*
 * Root of the message types. Each subclass registers its default instance in a class-wide map
 * while it loads, and answers numbered requests through z, which F() and the builders in uf rely
 * on.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Message base. z(method, ...) answers 1 memoized-initialized, 3 message info, 4 new instance,
 * 5 new builder, 6 default instance.
 */
public abstract class zf {
    /**
     * Keyed by message class; a second l() for the same class replaces the first entry, and
     * ConcurrentHashMap rejects null keys and values.
     */
    private static final Map a = new ConcurrentHashMap();

    protected abstract Object z(int method, Object argument, Object extraArgument);

    static void l(Class type, zf defaultInstance) {
        a.put(type, defaultInstance);
    }

    /**
     * Packs the answer to code 3 into a three-element array: default instance, info string, field
     * names.
     */
    static Object m(zf defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    static eg q() {
        return new eg();
    }

    final uf F() {
        return (uf) z(5, null, null);
    }
}

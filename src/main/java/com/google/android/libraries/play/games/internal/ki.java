package com.google.android.libraries.play.games.internal;

import java.lang.reflect.Field;
import java.nio.Buffer;

// Memory access through sun.misc.Unsafe, where the runtime offers it.
final class ki {
    private static final Object a = a();

    private static Object a() {
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    // Returns the offset of the first element in arrays of the type, or -1 without Unsafe.
    static int b(Class type) {
        try {
            return (Integer) a.getClass().getMethod("arrayBaseOffset", Class.class).invoke(a, type);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    static boolean f() {
        return b(byte[].class) >= 0;
    }

    // Direct buffers can be read when Unsafe gives the offset of their address field.
    static boolean g() {
        try {
            a.getClass().getMethod("objectFieldOffset", Field.class).invoke(a, Buffer.class.getDeclaredField("address"));
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}

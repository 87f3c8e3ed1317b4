/*
 * Declares three ContentResolver-based operations: one returning an Object, a long lookup by key
 * with a default value, and one taking an array of keys.
 */
package com.google.android.libraries.play.games.internal;

import android.content.ContentResolver;

public interface p9 {
    Object a(ContentResolver contentResolver);

    long b(ContentResolver contentResolver, String key, long defaultValue);

    void c(ContentResolver contentResolver, String[] keys);
}

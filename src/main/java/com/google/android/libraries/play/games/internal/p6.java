/*
 * Null-tolerant equality: the same reference, including two nulls, is equal. Otherwise
 * first.equals(second) decides when first is non-null, and a null first with a non-null second
 * gives false.
 */
package com.google.android.libraries.play.games.internal;

public abstract class p6 extends o6 {
    public static boolean a(Object first, Object second) {
        if (first == second) {
            return true;
        }
        return first != null && first.equals(second);
    }
}

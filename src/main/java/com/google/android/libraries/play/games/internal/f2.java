/*
 * Null checks that throw NullPointerException in three message forms, plus an empty class f_2.
 */
package com.google.android.libraries.play.games.internal;

final class f2 {
    static final class h_2 {
        static void c(Object value) {
            if (value == null) {
                throw new NullPointerException();
            }
        }

        static void e(Object value, String expression) {
            if (value == null) {
                // e(null, "x") throws with the message "x must not be null"; a non-null value
                // returns without effect.
                throw new NullPointerException(expression + " must not be null");
            }
        }

        static void f(Object value, String parameter) {
            if (value == null) {
                throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
            }
        }
    }

    // Marks a constructor apart from the others of its class.
    static final class f_2 {
    }
}

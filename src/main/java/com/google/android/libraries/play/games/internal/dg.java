package com.google.android.libraries.play.games.internal;

/**
 * Tests an int; jp, o0_2 and o1_2 each return true only for 0.
 */
interface dg {
    boolean a(int value);
}

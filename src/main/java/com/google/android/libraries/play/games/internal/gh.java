package com.google.android.libraries.play.games.internal;

/**
 * An empty interface that a3, c0_2, e2_2 and the uf subclasses here implement.
 */
public interface gh {
}

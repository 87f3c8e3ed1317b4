package com.google.android.libraries.play.games.internal;

/**
 * An interface with no methods.
 */
interface ce {
}

package com.google.android.libraries.play.games.internal;

/**
 * The message gives the index and the length, such as "Unpaired surrogate at index 3 of 5".
 */
final class mi extends IllegalArgumentException {
    mi(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}

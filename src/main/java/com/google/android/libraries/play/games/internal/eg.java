package com.google.android.libraries.play.games.internal;

import java.util.ArrayList;

/**
 * An ArrayList subtype that adds nothing of its own.
 */
final class eg extends ArrayList {
}

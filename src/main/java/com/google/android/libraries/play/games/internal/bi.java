/*
 * An empty final class with no members.
 */
package com.google.android.libraries.play.games.internal;

final class bi {
}

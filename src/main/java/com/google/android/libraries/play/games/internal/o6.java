/*
 * Abstract class with no members, so it adds nothing to its subclasses.
 */
package com.google.android.libraries.play.games.internal;

abstract class o6 {
}

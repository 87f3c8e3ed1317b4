package com.google.android.libraries.play.games.internal;

import java.util.AbstractList;

// An immutable list: AbstractList refuses every change.
abstract class e7 extends AbstractList {
}

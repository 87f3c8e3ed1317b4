package com.google.android.libraries.play.games.internal;

// A log id: every instance is a new id.
final class zzao {
}

package com.google.android.libraries.play.games.internal;

/**
 * a takes a zzao and an m5 and returns an Object; zzb takes nothing.
 */
interface m3 {
    Object a(zzao cause, m5 scope);

    void zzb();
}

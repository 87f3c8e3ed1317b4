package com.google.android.libraries.play.games.internal;

// One entry of a logger: takes the input with the cause and log id; a() gives what flushes it.
interface o3 {
    void b(Object input, Object payload, zzao cause, zzao logId);

    a a();

    interface a {
        void zzd();
    }
}

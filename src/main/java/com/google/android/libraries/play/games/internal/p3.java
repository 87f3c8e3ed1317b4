/*
 * Fans one logging call out to a list of o3 entries set once in the constructor, together with a
 * fixed payload b. a() runs a function through scope.a that makes a new zzao id and gives each
 * entry, in list order, the input, b, the cause and that id; the function then returns the id.
 * zzb() calls zzd() on what each entry's a() returns.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Iterator;

public final class p3 implements m3 {
    public static final int c;
    private final e7 a;
    private final Object b;

    static {
        c = 0;
        f2.h_2.e(h8.j("com/google/android/libraries/play/logging/ulex/UlexLoggerImpl"), "forInjectedClassName(...)");
    }

    public p3(e7 entries, Object payload, f2.f_2 marker) {
        this.a = entries;
        entries.size();
        this.b = payload;
    }

    @Override // com.google.android.libraries.play.games.internal.m3
    public final Object a(zzao cause, m5 scope) {
        f2.h_2.f(cause, "cause");
        f2.h_2.f(scope, encoded.strings.StringDecoder.decode(881));
        // Creates one log id and passes the input to every entry with it.
        return scope.a(input -> {
            f2.h_2.f(this, "");
            f2.h_2.f(cause, "$cause");
            zzao logId = new zzao();
            f2.h_2.e(logId, "createLogId(...)");
            // Entries are visited from index 0 in list order, so earlier entries receive the input
            // and id first.
            Iterator iterator = this.a.listIterator(0);
            f2.h_2.e(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                o3 entry = (o3) iterator.next();
                f2.h_2.c(input);
                entry.b(input, this.b, cause, logId);
            }
            return logId;
        });
    }

    @Override // com.google.android.libraries.play.games.internal.m3
    public final void zzb() {
        Iterator iterator = a.listIterator(0);
        f2.h_2.e(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            ((o3) iterator.next()).a().zzd();
        }
    }
}

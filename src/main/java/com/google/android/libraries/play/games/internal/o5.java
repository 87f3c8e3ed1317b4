/*
 * Stores b6 requests in a list under the object's lock: b appends one, and a takes the whole list
 * for a.j.
 */
package com.google.android.libraries.play.games.internal;

import java.util.ArrayList;
import java.util.List;

// Keeps requests until flushed, then hands them to the transport.
final class o5 {
    private final w5 a;
    private List b = new ArrayList();

    o5(w5 settings) {
        this.a = settings;
    }

    final synchronized void b(b6 request) {
        b.add(request);
    }

    final synchronized void a(Object unused) {
        if (b.isEmpty()) {
            return;
        }
        // A new list replaces the old one before the batch goes out, so requests added after this
        // go to the next batch; the argument is not read, and an empty list returns without
        // calling a.j.
        List batch = b;
        b = new ArrayList();
        a.j.a(a, batch);
    }
}

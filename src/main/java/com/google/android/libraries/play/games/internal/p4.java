/*
 * Sends byte-array log events through o5 uploaders cached per account. b() wraps the bytes and
 * source as an o4; while r6.d().a() is false it only queues them in i. Otherwise it fetches the
 * uploader with c(), refreshes l with f(), drains the queue and then sends the new event. zza()
 * drains the same way and then calls a(null) on the uploader. Both entry points are synchronized,
 * which guards the queue, the uploader map and the cached k and l.
 */
package com.google.android.libraries.play.games.internal;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

final class p4 implements n4 {
    /**
     * Last r6 state seen by f(); comparing with equals skips rebuilding l when nothing changed.
     */
    private r6 k;
    private final Context a;
    private final x5 b;
    private final String c;
    private final y5 d;
    private final String e;
    private final long f;
    private final String g;
    private final String h;
    /**
     * Uploaders keyed by Account; a null account is a valid HashMap key and gets its own uploader.
     */
    private final Map j;
    /**
     * Events held while r6.d().a() is false, sent in arrival order on a later b() or zza() call.
     */
    private final Queue i;
    private r5 l;

    p4(u6 firstSupplier, u6 secondSupplier, Context context, x5 transport, String scope, String accountName, y5 listener, String logSource, long clientId, String version, String userAgent, boolean enabled) {
        this.a = context;
        this.b = transport;
        // The scope and version are fixed; the passed values are not used.
        c = "oauth2:https://www.googleapis.com/auth/googleplay";
        this.d = listener;
        this.e = logSource;
        this.f = clientId;
        g = "1.1.1-beta";
        this.h = userAgent;
        j = new HashMap<>();
        i = new ArrayDeque<>();
        // l starts as an empty r5 and is replaced by f() before any request leaves through b() or
        // zza().
        l = new r5();
    }

    private final void d(o5 uploader) {
        // Each queued entry becomes a request carrying the current l, so f() has to run before
        // this drain.
        while (!i.isEmpty()) {
            uploader.b(e((o4) i.remove()));
        }
    }

    private final b6 e(o4 entry) {
        b6 request = new b6();
        request.c = this.l;
        request.a = entry.a;
        // b is always empty, and c takes l when the request is built, not when it is sent.
        request.b = "";
        request.d = entry.b;
        return request;
    }

    private final void f() {
        r6 current = r6.d();
        if (current.equals(this.k)) {
            return;
        }
        this.k = current;
        // When the state's a() holds, l is rebuilt with the ce from b() in its fourth slot;
        // otherwise an empty r5 is used.
        if (current.a()) {
            ce accountInfo = (ce) this.k.b();
            this.l = new r5(null, null, null, accountInfo, null, null);
            return;
        }
        this.l = new r5();
    }

    @Override // com.google.android.libraries.play.games.internal.n4
    public final synchronized void b(byte[] bytes, lo source) {
        o4 entry = new o4(bytes, source);
        // Not ready yet, so the event is only queued and no uploader is created.
        if (!r6.d().a()) {
            this.i.add(entry);
            return;
        }
        // The order is uploader, then a fresh l, then the backlog, then the new event, so queued
        // events go out ahead of newer ones.
        o5 uploader = c();
        f();
        d(uploader);
        uploader.b(e(entry));
    }

    final o5 c() {
        r6 state = r6.d();
        Account account = (Account) state.c();
        o5 uploader = (o5) j.get(account);
        // The first use for an account builds an uploader from the fixed constructor settings and
        // caches it.
        if (uploader == null) {
            w5 builder = a6.e();
            builder.a(this.a);
            builder.b(c);
            builder.c(d);
            builder.d(e);
            builder.f(f);
            builder.g(g);
            builder.h(h);
            builder.j(b);
            builder.n(true);
            builder.m(true);
            // k() is called only for a non-null account; the null case is still cached under the
            // null key.
            if (account != null) {
                builder.k(account);
            }
            uploader = builder.o();
            j.put(account, uploader);
        }
        return uploader;
    }

    @Override // com.google.android.libraries.play.games.internal.n4
    public final synchronized void zza() {
        o5 uploader = c();
        // Unlike b(), this path drains the queue without checking r6.d().a() first.
        f();
        d(uploader);
        uploader.a(null);
    }
}

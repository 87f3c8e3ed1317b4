/*
 * Mutable settings for an uploader, filled by one setter per field and turned into an o5 by o().
 * Fields left unset keep the Java defaults: null, 0 or false.
 */
package com.google.android.libraries.play.games.internal;

import android.accounts.Account;
import android.content.Context;

// Settings of an uploader (o5); o() builds it.
final class w5 {
    Context a;
    String b;
    y5 c;
    String d;
    long f;
    String g;
    String h;
    x5 j;
    Account k;
    boolean m;
    boolean n;

    /**
     * The setters do no checks: null, empty strings and negative ids are stored as given.
     */
    final void a(Context context) {
        this.a = context;
    }

    final void b(String scope) {
        this.b = scope;
    }

    final void c(y5 listener) {
        this.c = listener;
    }

    final void d(String logSource) {
        this.d = logSource;
    }

    final void f(long clientId) {
        this.f = clientId;
    }

    final void g(String version) {
        this.g = version;
    }

    final void h(String userAgent) {
        this.h = userAgent;
    }

    final void j(x5 transport) {
        this.j = transport;
    }

    final void k(Account account) {
        this.k = account;
    }

    final void m(boolean value) {
        this.m = value;
    }

    final void n(boolean value) {
        this.n = value;
    }

    final o5 o() {
        return new o5(this);
    }
}

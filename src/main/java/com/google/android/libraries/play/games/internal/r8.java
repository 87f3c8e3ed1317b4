package com.google.android.libraries.play.games.internal;

// A log site: class name, method name, line number and file name.
abstract class r8 {
    public abstract String a();

    public abstract String b();

    public abstract int c();

    public abstract String d();
}

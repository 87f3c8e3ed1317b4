/*
 * Value object for an r8 entry made of an owner path, a name, an int code and a detail string. a()
 * turns the owner's slashes into dots, and c() narrows the code to 16 bits. equals compares the
 * name, the raw code and the dotted owner. hashCode uses only the name and code, computed once and
 * cached in f.
 */
package com.google.android.libraries.play.games.internal;

final class p8 extends r8 {
    private final String b;
    private final String c;
    private final int d;
    private final String e;
    /**
     * Cached hash; 0 means not yet computed.
     */
    private int f;

    p8(String owner, String name, int code, String detail, byte[] marker) {
        this.f = 0;
        this.b = owner;
        this.c = name;
        this.d = code;
        this.e = detail;
    }

    @Override // com.google.android.libraries.play.games.internal.r8
    public final String a() {
        return this.b.replace('/', '.');
    }

    @Override // com.google.android.libraries.play.games.internal.r8
    public final String b() {
        return this.c;
    }

    @Override // com.google.android.libraries.play.games.internal.r8
    public final int c() {
        // The char cast keeps the low 16 bits, so a code of 65537 gives 1.
        return (char) this.d;
    }

    @Override // com.google.android.libraries.play.games.internal.r8
    public final String d() {
        return this.e;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof p8) {
            p8 other = (p8) obj;
            // The detail e takes no part in equality.
            if (this.c.equals(other.c) && this.d == other.d && a().equals(other.a())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A hash that really is 0 is recomputed on each call, which still returns the same value.
        int cached = this.f;
        if (cached == 0) {
            // Name "a" (hash 97) with code 5 gives (97 + 4867) * 31 + 5 = 153889. Leaving the
            // owner out stays consistent with equals, since equal objects share name and code.
            int hashCode = ((this.c.hashCode() + 4867) * 31) + this.d;
            this.f = hashCode;
            return hashCode;
        }
        return cached;
    }
}

/*
 * Abstract builder layer that passes the default instance straight to uf.
 */
package com.google.android.libraries.play.games.internal;

public abstract class vf extends uf {
    protected vf(zf defaultInstance) {
        super(defaultInstance);
    }
}

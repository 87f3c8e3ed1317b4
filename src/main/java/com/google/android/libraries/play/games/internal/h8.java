package com.google.android.libraries.play.games.internal;

import java.util.logging.Logger;

final class h8 {
    // Returns the logger of a class named in the internal form (a/b/C).
    static Logger j(String className) {
        return Logger.getLogger(className.replace('/', '.'));
    }
}

package com.google.android.libraries.play.games.internal;

import java.util.function.Function;

// Runs the function on its input and returns the function's result.
interface m5 {
    Object a(Function function);
}

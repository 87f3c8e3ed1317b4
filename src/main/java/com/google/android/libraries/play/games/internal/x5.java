package com.google.android.libraries.play.games.internal;

import java.util.List;

// Sends a batch of requests (b6) with the uploader's settings, among them its account.
interface x5 {
    void a(w5 settings, List requests);
}

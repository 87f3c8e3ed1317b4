package com.google.android.play.deku.config;

import android.os.Bundle;

/** The client feature flags the broker sent with onConnected. */
public final class DekuFeatureFlags {
    private static final String GAME_STATE_ENABLED_KEY = "deku_game_state_enabled";

    private static volatile Bundle featureFlags;

    private DekuFeatureFlags() {}

    /** A null bundle clears the flags, so every feature reads as off. */
    public static void setFeatureFlagsBundle(Bundle flags) {
        featureFlags = flags;
    }

    public static boolean isGameStateEnabled() {
        Bundle flags = featureFlags;
        return flags != null && flags.getBoolean(GAME_STATE_ENABLED_KEY, false);
    }
}

/*
 * Abstract action holding a label, a numeric id, a key binding, an identifier and a remapping
 * option; create builds the only implementation shown, InputActionValue.
 */
package app.input;

import com.google.android.libraries.play.games.internal.r6;

public abstract class InputAction {
    public static InputAction create(String actionLabel, long actionId, InputBinding inputBinding, int remappingOption) {
        // The identifier reuses actionId with an empty version string, and r6.d() is passed as the
        // last constructor argument.
        return new InputActionValue(actionLabel, actionId, inputBinding, InputIdentifier.create("", actionId), remappingOption, r6.d());
    }

    public abstract String getActionLabel();

    public abstract InputBinding getBinding();

    abstract long getActionId();

    abstract r6 getOptionalBinding();

    public abstract InputIdentifier getInputIdentifier();

    public abstract int getRemappingOption();
}

/*
 * Holds one InputAction's six values and never changes them. The constructor rejects a null label,
 * binding, identifier or optional binding, while actionId and remappingOption take any value.
 * equals compares all six fields with any InputAction through its getters, so another InputAction
 * subclass with the same values is equal. hashCode mixes the same six fields, so equal actions
 * hash alike.
 */
package app.input;

import com.google.android.libraries.play.games.internal.r6;

final class InputActionValue extends InputAction {
    private final String actionLabel;
    private final long actionId;
    private final InputBinding binding;
    private final InputIdentifier inputIdentifier;
    private final int remappingOption;
    private final r6 optionalBinding;

    /**
     * The nulls are checked in parameter order and the first one throws, so a non-null label with
     * a null binding gives "Null binding".
     */
    InputActionValue(String actionLabel, long actionId, InputBinding inputBinding, InputIdentifier inputIdentifier, int remappingOption, r6 optionalBinding) {
        if (actionLabel == null) {
            throw new NullPointerException("Null actionLabel");
        }
        this.actionLabel = actionLabel;
        this.actionId = actionId;
        if (inputBinding == null) {
            throw new NullPointerException("Null binding");
        }
        this.binding = inputBinding;
        if (inputIdentifier == null) {
            throw new NullPointerException("Null inputIdentifier");
        }
        this.inputIdentifier = inputIdentifier;
        this.remappingOption = remappingOption;
        if (optionalBinding == null) {
            throw new NullPointerException("Null optionalBinding");
        }
        this.optionalBinding = optionalBinding;
    }

    @Override // app.input.InputAction
    public String getActionLabel() {
        return this.actionLabel;
    }

    @Override // app.input.InputAction
    long getActionId() {
        return this.actionId;
    }

    @Override // app.input.InputAction
    public InputBinding getBinding() {
        return this.binding;
    }

    @Override // app.input.InputAction
    public InputIdentifier getInputIdentifier() {
        return this.inputIdentifier;
    }

    @Override // app.input.InputAction
    public int getRemappingOption() {
        return this.remappingOption;
    }

    @Override // app.input.InputAction
    r6 getOptionalBinding() {
        return this.optionalBinding;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InputAction) {
            InputAction inputAction = (InputAction) obj;
            // Labels, bindings, identifiers and optional bindings compare with equals, and the id
            // and remapping option with ==.
            if (this.actionLabel.equals(inputAction.getActionLabel()) && this.actionId == inputAction.getActionId() && this.binding.equals(inputAction.getBinding()) && this.inputIdentifier.equals(inputAction.getInputIdentifier()) && this.remappingOption == inputAction.getRemappingOption() && this.optionalBinding.equals(inputAction.getOptionalBinding())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The long id is folded to an int by XORing its high and low halves, as Long.hashCode
        // does: id 1 gives 1, and id 2^32 also gives 1.
        long actionId = this.actionId;
        // Each step XORs in one field and multiplies by 1000003, so the order of fields changes
        // the hash.
        return ((((((((((this.actionLabel.hashCode() ^ 1000003) * 1000003) ^ ((int) (actionId ^ (actionId >>> 32)))) * 1000003) ^ this.binding.hashCode()) * 1000003) ^ this.inputIdentifier.hashCode()) * 1000003) ^ this.remappingOption) * 1000003) ^ this.optionalBinding.hashCode();
    }

    public final String toString() {
        return "InputAction{actionLabel=" + this.actionLabel + ", actionId=" + this.actionId + ", binding=" + this.binding + ", inputIdentifier=" + this.inputIdentifier + ", remappingOption=" + this.remappingOption + ", optionalBinding=" + this.optionalBinding + "}";
    }
}

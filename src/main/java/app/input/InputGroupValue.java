/*
 * Value implementation of InputGroup. The constructor rejects a null label, action list or
 * identifier, and equals, hashCode and toString are all built from the four fields.
 */
package app.input;

import java.util.List;

final class InputGroupValue extends InputGroup {
    private final String groupLabel;
    private final List inputActions;
    private final InputIdentifier inputGroupId;
    private final int inputRemappingOption;

    InputGroupValue(String groupLabel, List inputActions, InputIdentifier inputGroupId, int remappingOption) {
        if (groupLabel == null) {
            throw new NullPointerException("Null groupLabel");
        }
        this.groupLabel = groupLabel;
        if (inputActions == null) {
            throw new NullPointerException("Null inputActions");
        }
        // The list reference is stored as given, so later changes the caller makes to that list
        // show up through getInputActions, equals and hashCode.
        this.inputActions = inputActions;
        if (inputGroupId == null) {
            throw new NullPointerException("Null inputGroupId");
        }
        this.inputGroupId = inputGroupId;
        // The remapping option is stored without any range check.
        this.inputRemappingOption = remappingOption;
    }

    @Override // app.input.InputGroup
    public String getGroupLabel() {
        return this.groupLabel;
    }

    @Override // app.input.InputGroup
    public List getInputActions() {
        return this.inputActions;
    }

    @Override // app.input.InputGroup
    public InputIdentifier getInputGroupId() {
        return this.inputGroupId;
    }

    @Override // app.input.InputGroup
    public int getInputRemappingOption() {
        return this.inputRemappingOption;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the other object's getters, so any InputGroup subclass with
        // equal field values is equal to this one.
        if (obj instanceof InputGroup) {
            InputGroup inputGroup = (InputGroup) obj;
            if (this.groupLabel.equals(inputGroup.getGroupLabel()) && this.inputActions.equals(inputGroup.getInputActions()) && this.inputGroupId.equals(inputGroup.getInputGroupId()) && this.inputRemappingOption == inputGroup.getInputRemappingOption()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each step XORs in the next field's hash and multiplies by 1000003, letting int overflow
        // wrap; with a label hash of 1, the first product is 1000002 times 1000003, which already
        // exceeds int range. The remapping option is XORed in last, with no multiply after it.
        return ((((((this.groupLabel.hashCode() ^ 1000003) * 1000003) ^ this.inputActions.hashCode()) * 1000003) ^ this.inputGroupId.hashCode()) * 1000003) ^ this.inputRemappingOption;
    }

    public final String toString() {
        return "InputGroup{groupLabel=" + this.groupLabel + ", inputActions=" + this.inputActions + ", inputGroupId=" + this.inputGroupId + ", inputRemappingOption=" + this.inputRemappingOption + "}";
    }
}

/*
 * Holds a full input config: the groups, mouse options, remapping option, extra bindings and
 * identifier, all fixed at construction. The four references must be non-null and the lists are
 * stored as given, while remappingOption takes any int. equals matches any InputConfig by its
 * getters, and hashCode mixes the same five fields.
 */
package app.input;

import java.util.List;

final class InputConfigValue extends InputConfig {
    private final List inputGroups;
    private final MouseOptions mouseOptions;
    private final int remappingOption;
    private final List inputBindings;
    private final InputIdentifier inputIdentifier;

    /**
     * The first null reference in parameter order throws, naming its field, such as "Null
     * mouseOptions".
     */
    InputConfigValue(List inputGroups, MouseOptions mouseOptions, int remappingOption, List inputBindings, InputIdentifier inputIdentifier) {
        if (inputGroups == null) {
            throw new NullPointerException("Null inputGroups");
        }
        this.inputGroups = inputGroups;
        if (mouseOptions == null) {
            throw new NullPointerException("Null mouseOptions");
        }
        this.mouseOptions = mouseOptions;
        this.remappingOption = remappingOption;
        if (inputBindings == null) {
            throw new NullPointerException("Null inputBindings");
        }
        this.inputBindings = inputBindings;
        if (inputIdentifier == null) {
            throw new NullPointerException("Null inputIdentifier");
        }
        this.inputIdentifier = inputIdentifier;
    }

    @Override // app.input.InputConfig
    public List getInputGroups() {
        return this.inputGroups;
    }

    @Override // app.input.InputConfig
    public MouseOptions getMouseOptions() {
        return this.mouseOptions;
    }

    @Override // app.input.InputConfig
    public int getRemappingOption() {
        return this.remappingOption;
    }

    @Override // app.input.InputConfig
    public List getInputBindings() {
        return this.inputBindings;
    }

    @Override // app.input.InputConfig
    public InputIdentifier getInputIdentifier() {
        return this.inputIdentifier;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InputConfig) {
            InputConfig inputConfig = (InputConfig) obj;
            // List.equals compares in order, so the same groups listed in another order make the
            // configs unequal.
            if (this.inputGroups.equals(inputConfig.getInputGroups()) && this.mouseOptions.equals(inputConfig.getMouseOptions()) && this.remappingOption == inputConfig.getRemappingOption() && this.inputBindings.equals(inputConfig.getInputBindings()) && this.inputIdentifier.equals(inputConfig.getInputIdentifier())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each field is XORed in and the sum multiplied by 1000003, the same scheme as the other
        // value classes, so equal configs hash alike.
        return ((((((((this.inputGroups.hashCode() ^ 1000003) * 1000003) ^ this.mouseOptions.hashCode()) * 1000003) ^ this.remappingOption) * 1000003) ^ this.inputBindings.hashCode()) * 1000003) ^ this.inputIdentifier.hashCode();
    }

    public final String toString() {
        return "InputConfig{inputGroups=" + this.inputGroups + ", mouseOptions=" + this.mouseOptions + ", remappingOption=" + this.remappingOption + ", inputBindings=" + this.inputBindings + ", inputIdentifier=" + this.inputIdentifier + "}";
    }
}

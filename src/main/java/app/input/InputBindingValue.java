/*
 * Holds a binding's key code list and modifier code list as given, without copying them. Both must
 * be non-null but may be empty. equals and hashCode go through the lists' own methods, so element
 * order counts.
 */
package app.input;

import java.util.List;

final class InputBindingValue extends InputBinding {
    private final List keyCodes;
    private final List modifierCodes;

    InputBindingValue(List keyCodes, List modifierCodes) {
        if (keyCodes == null) {
            throw new NullPointerException("Null keyCodes");
        }
        this.keyCodes = keyCodes;
        if (modifierCodes == null) {
            throw new NullPointerException("Null modifierCodes");
        }
        this.modifierCodes = modifierCodes;
    }

    @Override // app.input.InputBinding
    public List getKeyCodes() {
        return this.keyCodes;
    }

    @Override // app.input.InputBinding
    public List getModifierCodes() {
        return this.modifierCodes;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InputBinding) {
            InputBinding inputBinding = (InputBinding) obj;
            // The same codes in another order, such as [47, 62] against [62, 47], are not equal.
            if (this.keyCodes.equals(inputBinding.getKeyCodes()) && this.modifierCodes.equals(inputBinding.getModifierCodes())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // For two empty lists, each hashing to 1, the result is (1000002 * 1000003) ^ 1 in int
        // arithmetic, since 1 ^ 1000003 is 1000002.
        return ((this.keyCodes.hashCode() ^ 1000003) * 1000003) ^ this.modifierCodes.hashCode();
    }

    public final String toString() {
        return "InputBinding{keyCodes=" + this.keyCodes + ", modifierCodes=" + this.modifierCodes + "}";
    }
}

/*
 * Value implementation of MouseOptions holding two booleans, with equals, hashCode and toString
 * built from them.
 */
package app.input;

import encoded.strings.StringDecoder;

final class MouseOptionsValue extends MouseOptions {
    private final boolean mouseFlag;
    private final boolean invertMouseMovement;

    MouseOptionsValue(boolean mouseFlag, boolean invertMouseMovement) {
        this.mouseFlag = mouseFlag;
        this.invertMouseMovement = invertMouseMovement;
    }

    @Override // app.input.MouseOptions
    boolean getMouseFlag() {
        return this.mouseFlag;
    }

    @Override // app.input.MouseOptions
    boolean isInvertMouseMovement() {
        return this.invertMouseMovement;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality is checked through the other object's getters, so any MouseOptions subclass
        // with matching flags counts as equal.
        if (obj instanceof MouseOptions) {
            MouseOptions mouseOptions = (MouseOptions) obj;
            if (this.mouseFlag == mouseOptions.getMouseFlag() && this.invertMouseMovement == mouseOptions.isInvertMouseMovement()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the two flag hashes in the same way as the other value classes: XOR with 1000003,
     * multiply by 1000003, then XOR in the second flag.
     */
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false.
        return ((this.mouseFlag ? 1231 : 1237) ^ 1000003) * 1000003 ^ (this.invertMouseMovement ? 1231 : 1237);
    }

    public final String toString() {
        // The opening text comes from StringDecoder.decode(94); only the second field's label is a
        // literal here.
        return StringDecoder.decode(94) + this.mouseFlag + ", invertMouseMovement=" + this.invertMouseMovement + "}";
    }
}

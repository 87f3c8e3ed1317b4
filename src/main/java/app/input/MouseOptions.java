/*
 * Holds two mouse flags whose package-private getters are read by InputConfig.toProto.
 */
package app.input;

public abstract class MouseOptions {
    public static MouseOptions create(boolean mouseFlag, boolean invertMouseMovement) {
        return new MouseOptionsValue(mouseFlag, invertMouseMovement);
    }

    abstract boolean getMouseFlag();

    abstract boolean isInvertMouseMovement();
}

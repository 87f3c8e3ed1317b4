/*
 * Named group of input actions with an identifier and a remapping option. toProto converts each
 * action inline, using the action's binding and identifier toProto methods, then sets the group's
 * label, identifier, remapping option and a fixed 0.
 */
package app.input;

import com.google.android.libraries.play.games.internal.ni;
import com.google.android.libraries.play.games.internal.oj;
import com.google.android.libraries.play.games.internal.tq;
import com.google.android.libraries.play.games.internal.ur;

import java.util.List;

public abstract class InputGroup {
    public static InputGroup create(String groupLabel, List inputActions, long groupId, int remappingOption) {
        // As in InputAction.create, the identifier pairs an empty version string with the numeric
        // id.
        return new InputGroupValue(groupLabel, inputActions, InputIdentifier.create("", groupId), remappingOption);
    }

    public abstract String getGroupLabel();

    public abstract List getInputActions();

    public abstract InputIdentifier getInputGroupId();

    public abstract int getInputRemappingOption();

    final ur toProto() {
        tq groupBuilder = ur.G();
        // The raw list is cast unchecked, so an element that is not an InputAction throws
        // ClassCastException here.
        for (InputAction inputAction : (List<InputAction>) getInputActions()) {
            ni actionBuilder = oj.G();
            actionBuilder.t(inputAction.getActionLabel());
            actionBuilder.u(inputAction.getActionId());
            actionBuilder.v(inputAction.getBinding().toProto());
            actionBuilder.w(inputAction.getInputIdentifier().toProto());
            actionBuilder.x(inputAction.getRemappingOption());
            // The second binding is added through y only when a() returns true, and b() supplies
            // its value.
            if (inputAction.getOptionalBinding().a()) {
                actionBuilder.y(((InputBinding) inputAction.getOptionalBinding().b()).toProto());
            }
            groupBuilder.u((oj) actionBuilder.zzw());
        }
        groupBuilder.t(getGroupLabel());
        groupBuilder.v(getInputGroupId().toProto());
        groupBuilder.w(getInputRemappingOption());
        groupBuilder.x(0);
        return (ur) groupBuilder.zzw();
    }
}

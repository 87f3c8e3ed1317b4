/*
 * Top-level input description combining groups, standalone bindings, mouse options, a remapping
 * option and an identifier. toProto walks the groups and then the bindings, passing each to its
 * own toProto method, builds the mouse part inline, and returns one e2_2 value.
 */
package app.input;

import com.google.android.libraries.play.games.internal.a3;
import com.google.android.libraries.play.games.internal.d1_2;
import com.google.android.libraries.play.games.internal.e2_2;
import com.google.android.libraries.play.games.internal.z2;

import java.util.Iterator;
import java.util.List;

public abstract class InputConfig {
    public static InputConfig create(List inputGroups, MouseOptions mouseOptions, InputIdentifier inputIdentifier, int remappingOption, List inputBindings) {
        // The constructor takes remappingOption and inputBindings before inputIdentifier, so its
        // argument order differs from this method's.
        return new InputConfigValue(inputGroups, mouseOptions, remappingOption, inputBindings, inputIdentifier);
    }

    public abstract List getInputBindings();

    public abstract List getInputGroups();

    public abstract InputIdentifier getInputIdentifier();

    public abstract MouseOptions getMouseOptions();

    public abstract int getRemappingOption();

    public final e2_2 toProto() {
        d1_2 configBuilder = e2_2.G();
        Iterator it = getInputGroups().iterator();
        while (it.hasNext()) {
            configBuilder.t(((InputGroup) it.next()).toProto());
        }
        Iterator bindingIterator = getInputBindings().iterator();
        while (bindingIterator.hasNext()) {
            configBuilder.w(((InputBinding) bindingIterator.next()).toProto());
        }
        // MouseOptions has no toProto, so its two flags are copied here into an a3 value; null
        // mouse options throw NullPointerException when the flags are read.
        MouseOptions mouseOptions = getMouseOptions();
        z2 mouseBuilder = a3.G();
        mouseBuilder.t(mouseOptions.getMouseFlag());
        mouseBuilder.u(mouseOptions.isInvertMouseMovement());
        configBuilder.u((a3) mouseBuilder.zzw());
        configBuilder.v(getRemappingOption());
        configBuilder.x(getInputIdentifier().toProto());
        return (e2_2) configBuilder.zzw();
    }
}

/*
 * Pairs a list of key codes with a list of modifier codes and converts both into an sp value.
 */
package app.input;

import com.google.android.libraries.play.games.internal.qn;
import com.google.android.libraries.play.games.internal.sp;

import java.util.Iterator;
import java.util.List;

public abstract class InputBinding {
    public static InputBinding create(List keyCodes, List modifierCodes) {
        return new InputBindingValue(keyCodes, modifierCodes);
    }

    public abstract List getKeyCodes();

    public abstract List getModifierCodes();

    final sp toProto() {
        qn bindingBuilder = sp.G();
        Iterator it = getKeyCodes().iterator();
        while (it.hasNext()) {
            // Key codes are added one by one through t, while u takes the modifier codes as a
            // whole list; a key code that is not an Integer throws ClassCastException.
            bindingBuilder.t(((Integer) it.next()).intValue());
        }
        bindingBuilder.u(getModifierCodes());
        return (sp) bindingBuilder.zzw();
    }
}

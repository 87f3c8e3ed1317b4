/*
 * Tests InputConfig through a knob array: config() builds the same two-group config from fifteen
 * ints, and setting any one of them to nonzero changes one field. With all knobs at zero the full
 * proto text is checked, and each single knob must change equals, hashCode and toString.
 */
package app.input;

import static com.google.android.libraries.play.games.internal.InternalHelpersTest.s;
import static org.junit.Assert.*;

import com.google.android.libraries.play.games.internal.r6;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class InputConfigTest {
    /**
     * Length of the knob array that config() indexes, v[0] to v[14].
     */
    static final int KNOBS = 15;

    static InputBinding bind(int key, int mod) {
        return InputBinding.create(Arrays.asList(key, key + 1), Arrays.asList(mod));
    }

    // Group g of a config; knob v[i] != 0 changes one field of the input.
    static InputGroup group(int[] v, int g) throws Exception {
        // r6 offers only the absent instance publicly, so a present optional binding needs its
        // private constructor through reflection.
        Constructor<r6> present = r6.class.getDeclaredConstructor(Object.class);
        present.setAccessible(true);
        // Offsets group 1's ids and keys by 100 so they differ from group 0's; group 1's plain
        // action gets id 101 and keys 162 and 163.
        int k = 100 * g;
        InputAction plain = InputAction.create("jump" + g + v[0], 1 + k + v[1], bind(62 + k + v[2], 59 + v[3]), v[4]);
        InputAction withOptional = new InputActionValue("run" + g, 2 + k, bind(47 + k, 113), InputIdentifier.create("", 2 + k), 1,
                v[5] == 0 ? present.newInstance(bind(52 + k, 114)) : r6.d());
        return InputGroup.create("move" + g + v[6], Arrays.asList(plain, withOptional), 10 + k + v[7], v[8]);
    }

    static InputConfig config(int... v) throws Exception {
        // Knob 9 is inverted, so 0 gives a true first mouse flag. The same knobs feed both groups,
        // so a group knob changes both groups.
        return InputConfig.create(Arrays.asList(group(v, 0), group(v, 1)), MouseOptions.create(v[9] == 0, v[10] != 0),
                InputIdentifier.create("v" + v[11], 9 + v[12]), 2 + v[13], Arrays.asList(bind(66 + v[14], 57)));
    }

    @Test
    public void toProtoHoldsEveryGroupActionBindingAndOptionInOrder() throws Exception {
        String groups = "";
        for (int g = 0; g < 2; g++) {
            int k = 100 * g;
            // For g = 1 this expects ids 101 and 102, key pairs 162/163, 147/148 and 152/153, and
            // group id 110.
            groups += (g > 0 ? ", " : "") + "{zze=move" + g + "0, zzf=["
                    + "{zza=3, zze=jump" + g + "0, zzf=" + (1 + k) + ", zzg={zze=[" + (62 + k) + ", " + (63 + k) + "], zzf=[59]}, zzh={zze=, zzf=" + (1 + k)
                    + "}, zzi=0, zzj=null, zzk=null, zzl=null}, "
                    + "{zza=7, zze=run" + g + ", zzf=" + (2 + k) + ", zzg={zze=[" + (47 + k) + ", " + (48 + k) + "], zzf=[113]}, zzh={zze=, zzf=" + (2 + k)
                    + "}, zzi=1, zzj={zze=[" + (52 + k) + ", " + (53 + k) + "], zzf=[114]}, zzk=null, zzl=null}], "
                    + "zzg={zze=, zzf=" + (10 + k) + "}, zzh=0, zzi=0}";
        }
        // With all knobs at zero: mouse flags true and false, 2 from 2 + v[13], the config binding
        // 66/67 with modifier 57, and identifier v0 with 9.
        assertEquals("{zze=[" + groups + "], zzf={zze=true, zzf=false}, zzg=2, zzh=[{zze=[66, 67], zzf=[57]}], zzi={zze=v0, zzf=9}}",
                s(config(new int[KNOBS]).toProto()));
    }

    @Test
    public void nullKeyCodeFailsInToProto() {
        // A null key code is accepted when the binding is created and fails only when toProto
        // reads it.
        InputBinding broken = InputBinding.create(Arrays.asList(1, null), Arrays.asList());
        InputConfig config = InputConfig.create(Arrays.asList(), MouseOptions.create(false, false), InputIdentifier.create("", 0), 0, Arrays.asList(broken));
        assertThrows(NullPointerException.class, config::toProto);
    }

    @Test
    public void valuesCompareHashAndPrintByEveryField() throws Exception {
        InputConfig base = config(new int[KNOBS]);
        InputConfig same = config(new int[KNOBS]);
        assertEquals(base, same);
        assertEquals(base.hashCode(), same.hashCode());
        assertEquals(base.toString(), same.toString());
        // An action created without an optional binding prints r6's absent text.
        assertTrue(InputAction.create("a", 1, bind(1, 2), 0).toString().endsWith(", optionalBinding=absent}"));
        for (int i = 0; i < KNOBS; i++) {
            int[] v = new int[KNOBS];
            v[i] = 1;
            InputConfig other = config(v);
            String knob = "knob " + i;
            assertNotEquals(knob, base, other);
            assertNotEquals(knob, base.hashCode(), other.hashCode());
            assertNotEquals(knob, base.toString(), other.toString());
        }
    }
}

// Stand-in for the resource ids the app's build generates for androidx.core (its R class is not in the aar's classes.jar); ViewCompat reads them when it loads.
package androidx.core;

public final class R
{
	public static final class id
	{
		public static int accessibility_custom_action_0 = 0x7f0a0000,
			accessibility_custom_action_1 = 0x7f0a0001,
			accessibility_custom_action_2 = 0x7f0a0002,
			accessibility_custom_action_3 = 0x7f0a0003,
			accessibility_custom_action_4 = 0x7f0a0004,
			accessibility_custom_action_5 = 0x7f0a0005,
			accessibility_custom_action_6 = 0x7f0a0006,
			accessibility_custom_action_7 = 0x7f0a0007,
			accessibility_custom_action_8 = 0x7f0a0008,
			accessibility_custom_action_9 = 0x7f0a0009,
			accessibility_custom_action_10 = 0x7f0a000a,
			accessibility_custom_action_11 = 0x7f0a000b,
			accessibility_custom_action_12 = 0x7f0a000c,
			accessibility_custom_action_13 = 0x7f0a000d,
			accessibility_custom_action_14 = 0x7f0a000e,
			accessibility_custom_action_15 = 0x7f0a000f,
			accessibility_custom_action_16 = 0x7f0a0010,
			accessibility_custom_action_17 = 0x7f0a0011,
			accessibility_custom_action_18 = 0x7f0a0012,
			accessibility_custom_action_19 = 0x7f0a0013,
			accessibility_custom_action_20 = 0x7f0a0014,
			accessibility_custom_action_21 = 0x7f0a0015,
			accessibility_custom_action_22 = 0x7f0a0016,
			accessibility_custom_action_23 = 0x7f0a0017,
			accessibility_custom_action_24 = 0x7f0a0018,
			accessibility_custom_action_25 = 0x7f0a0019,
			accessibility_custom_action_26 = 0x7f0a001a,
			accessibility_custom_action_27 = 0x7f0a001b,
			accessibility_custom_action_28 = 0x7f0a001c,
			accessibility_custom_action_29 = 0x7f0a001d,
			accessibility_custom_action_30 = 0x7f0a001e,
			accessibility_custom_action_31 = 0x7f0a001f;
	}
}

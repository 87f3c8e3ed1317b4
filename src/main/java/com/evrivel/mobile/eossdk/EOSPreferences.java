/*
 * Persists one boolean flag in a private SharedPreferences file named after the app package. Reads
 * default to true when the flag was never written.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

public class EOSPreferences
{
	public static boolean GetEnabledForNextLaunch()
	{
		SharedPreferences prefs = getPreferences();
		return prefs.getBoolean(StringDecoder.decode(494), /*def*/true);
	}

	public static void SetEnabledForNextLaunch(boolean bEnabled)
	{
		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(StringDecoder.decode(494), bEnabled);
		// apply updates memory at once and writes to disk in the background, so a read right after
		// sees the new value.
		editor.apply();
	}

	// Preferences file name is derived from the package name
	public static SharedPreferences getPreferences()
	{
		Context context = EOSSDK.GetApplicationContext();
		return context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(104), Context.MODE_PRIVATE);
	}
}

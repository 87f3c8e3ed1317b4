package com.evrivel.mobile.eossdk;

import a1.b2.c3;

import android.content.Context;
import android.content.SharedPreferences;

public class EOSPreferences
{
	public static boolean GetEnabledForNextLaunch()
	{
		SharedPreferences prefs = getPreferences();
		// Defaults to enabled when no value has been stored yet.
		return prefs.getBoolean(c3.d4(494), /*def*/true);
	}

	public static void SetEnabledForNextLaunch(boolean bEnabled)
	{
		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("EOSSDK.OverlayEnabledForNextLaunch", bEnabled);
		// apply persists asynchronously; the value is visible to reads in this process
		// immediately.
		editor.apply();
	}

	// Preferences file name is derived from the package name
	public static SharedPreferences getPreferences()
	{
		Context context = EOSSDK.GetApplicationContext();
		return context.getSharedPreferences(context.getPackageName() + c3.d4(104), Context.MODE_PRIVATE);
	}
}

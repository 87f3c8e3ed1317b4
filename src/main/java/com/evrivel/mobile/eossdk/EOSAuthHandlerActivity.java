package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

/**
 * Opened by the login redirect. Keeps the redirect URI and the time it arrived, brings
 * LaunchActivity back to the front and finishes; EOSSDK moves the data into the keychain.
 */
public class EOSAuthHandlerActivity extends Activity
{
	public static String LaunchActivity;
	public static String LoginData = "";
	public static long LoginDataTimestamp = 0;
	public static String ClientId;

	public static void ResetData()
	{
		LoginData = "";
		LoginDataTimestamp = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String data = getIntent().getDataString();
		LoginData = data != null ? data : "";
		// Same clock as EOSSDK.hasValidAuthKey, which ages the stored key.
		LoginDataTimestamp = new Date().getTime();
		if (LaunchActivity != null)
		{
			Intent intent = new Intent().setClassName(this, LaunchActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}
}

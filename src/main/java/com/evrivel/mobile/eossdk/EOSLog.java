package com.evrivel.mobile.eossdk;

import android.util.Log;

/**
 * Log categories, each writing to android.util.Log under its own tag.
 */
public final class EOSLog
{
	public static final class Category
	{
		public final String tag;

		public Category(String tag)
		{
			this.tag = tag;
		}

		public void Error(String message)
		{
			Log.e(tag, message);
		}

		public void Warning(String message)
		{
			Log.w(tag, message);
		}

		public void Log(String message)
		{
			Log.i(tag, message);
		}

		public void Verbose(String message)
		{
			Log.d(tag, message);
		}

		public void VeryVerbose(String message)
		{
			Log.v(tag, message);
		}
	}

	public static final Category Eos = new Category("EOSSDK");
	public static final Category EosInternal = new Category("EOSSDKInternal");
	public static final Category Overlay = new Category("EOSOverlay");
	public static final Category OverlayInternal = new Category("EOSOverlayInternal");

	// Values that may hold URLs, tokens or page data never reach the log.
	public static String Redact(String value)
	{
		return "<redacted>";
	}

	public static String RedactInt(int value)
	{
		return "<redacted>";
	}
}

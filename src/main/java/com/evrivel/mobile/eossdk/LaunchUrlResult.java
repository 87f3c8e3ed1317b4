package com.evrivel.mobile.eossdk;

/**
 * Result of LaunchURL and PrewarmURL; native code receives the declaration index as the code.
 */
public enum LaunchUrlResult
{
	SUCCESS,
	INVALID_URL,
	ACTIVITY_NOT_FOUND_EXCEPTION,
	RESOLVE_ACTIVITY_EXCEPTION,
	GENERIC_EXCEPTION,
	CUSTOM_TAB_EXCEPTION;

	public int Value()
	{
		return ordinal();
	}
}

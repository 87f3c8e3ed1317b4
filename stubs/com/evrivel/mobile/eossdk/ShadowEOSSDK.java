// Stand-in for the game's native code: a Robolectric shadow that records what the native EOSSDK.auth is given.
package com.evrivel.mobile.eossdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EOSSDK.class)
public class ShadowEOSSDK
{
	public static final List<String> authCalls = new ArrayList<>();

	@Implementation
	protected static void auth(String data)
	{
		authCalls.add(data);
	}
}

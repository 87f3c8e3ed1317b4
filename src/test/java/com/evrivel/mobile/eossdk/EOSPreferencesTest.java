/*
 * Checks that the next-launch enabled preference starts out true and then reads back whatever
 * value was last set.
 */
package com.evrivel.mobile.eossdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EOSPreferencesTest
{
	@Test
	public void enabledForNextLaunchReadsBackWhatWasSetAndDefaultsToTrue()
	{
		// The application context is put on EOSSDK before the first preference call.
		EOSSDK.applicationContext = RuntimeEnvironment.getApplication();
		// Robolectric starts each test with empty preferences, so this first read shows the
		// default.
		assertTrue(EOSPreferences.GetEnabledForNextLaunch());
		EOSPreferences.SetEnabledForNextLaunch(false);
		assertFalse(EOSPreferences.GetEnabledForNextLaunch());
		EOSPreferences.SetEnabledForNextLaunch(true);
		assertTrue(EOSPreferences.GetEnabledForNextLaunch());
	}
}

/*
 * Runs EOSSDK under Robolectric, with ShadowEOSSDK collecting in authCalls the strings the SDK
 * reports at the end of a login. All the SDK state touched here is static, so setUp puts the login
 * state, keychain, custom-tabs objects and EOSAuthHandlerActivity data back to empty and builds a
 * fresh game activity before each test. Most tests then call init, which installs BrowserStandIn,
 * initialises the SDK on the game activity and drains the main looper so posted work runs before
 * the assertions. The tests cover the keychain, URL launch and prewarm, the redirect round trip
 * through EOSAuthHandlerActivity, and device queries.
 */
package com.evrivel.mobile.eossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsIntent;

import browser.BrowserStandIn;
import keystore.AndroidKeyStoreStandIn;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEOSSDK.class)
public class EOSSDKTest
{
	static final String URL = "https://login.example/auth";
	static final String REDIRECT = "game://epic/auth?code=42";
	ActivityController<Activity> game;

	@Before
	public void setUp()
	{
		// Installed again before every test because one test removes the AndroidKeyStore security
		// provider, and that change affects the whole process.
		AndroidKeyStoreStandIn.install();
		ShadowEOSSDK.authCalls.clear();
		EOSSDK.loginState = LoginState.NONE;
		EOSSDK.keychain = null;
		EOSSDK.cachedBrowserPackageName = null;
		EOSSDK.customTabsClient = null;
		EOSSDK.customTabsSession = null;
		EOSSDK.customTabsIntent = null;
		EOSAuthHandlerActivity.LaunchActivity = null;
		EOSAuthHandlerActivity.ResetData();
		game = Robolectric.buildActivity(Activity.class).setup();
	}

	Activity init() throws Exception
	{
		BrowserStandIn.install();
		EOSSDK.init(game.get());
		shadowOf(Looper.getMainLooper()).idle();
		return game.get();
	}

	@Test
	public void initMakesKeychainBindsBrowserRegistersOnceAndStoresPendingLogin() throws Exception
	{
		// The pending redirect and timestamp are set before init, so init has to move them into
		// the keychain.
		EOSAuthHandlerActivity.LoginData = REDIRECT;
		EOSAuthHandlerActivity.LoginDataTimestamp = 7;
		Activity activity = init();
		// A second init on the same activity must not register the lifecycle callbacks twice.
		EOSSDK.init(activity);
		assertNotNull(EOSSDK.keychain);
		assertEquals(BrowserStandIn.PACKAGE, EOSSDK.cachedBrowserPackageName);
		assertNotNull(EOSSDK.customTabsSession);
		// Reads the application's private callback list by reflection and counts how many times
		// EOSSDK's callbacks object appears in it.
		List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
		assertEquals(1, Collections.frequency(callbacks, EOSSDK.lifecycleCallbacks));
		assertEquals(REDIRECT, EOSSDK.getAuthKey());
		// The timestamp is stored as its decimal string, so 7 reads back as "7".
		assertEquals("7", EOSSDK.Keychain_ReadValue(EOSSDK.AuthKeyTime));
		assertEquals("", EOSAuthHandlerActivity.LoginData);
	}

	@Test
	public void keychainReadsBackEncryptedValues() throws Exception
	{
		Activity activity = init();
		assertTrue(EOSSDK.Keychain_WriteValue("user", "alice-secret"));
		assertTrue(EOSSDK.Keychain_WriteValue("token", "t0ken-value"));
		assertEquals("alice-secret", EOSSDK.Keychain_ReadValue("user"));
		assertEquals("t0ken-value", EOSSDK.Keychain_ReadValue("token"));
		// Reads the raw shared-preferences XML, where neither plain value may appear.
		String onDisk = new String(Files.readAllBytes(new File(activity.getDataDir(), "shared_prefs/EOS_KeychainPreferences.xml").toPath()));
		assertFalse(onDisk.contains("alice-secret") || onDisk.contains("t0ken-value"));
	}

	@Test
	public void missingKeychainIsResetEmptyAndRecreated() throws Exception
	{
		init();
		EOSSDK.Keychain_WriteValue("user", "alice");
		// Dropping the reference makes the next read rebuild the keychain. The read returns empty,
		// so the rebuild reset the stored file instead of reopening it, and the second read
		// confirms the value is gone.
		EOSSDK.keychain = null;
		assertEquals("", EOSSDK.Keychain_ReadValue("user"));
		assertEquals("", EOSSDK.Keychain_ReadValue("user")); // the reset emptied the file
		EOSSDK.keychain = null;
		// A write that has to recreate the keychain returns false, yet the new keychain exists
		// afterwards.
		assertFalse(EOSSDK.Keychain_WriteValue("user", "bob"));
		assertNotNull(EOSSDK.keychain);
		Security.removeProvider("AndroidKeyStore"); // the keystore fails on every creation
		EOSSDK.keychain = null;
		// With no provider, creation fails: the read falls back to the empty string and the
		// keychain stays null.
		assertEquals("", EOSSDK.Keychain_ReadValue("user"));
		assertNull(EOSSDK.keychain);
	}

	@Test
	public void browserLoginRedirectCompletesWithRedirectData() throws Exception
	{
		Activity activity = init();
		assertEquals(LaunchUrlResult.SUCCESS.Value(), EOSSDK.LaunchURL(URL));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(URL, browser.getDataString());
		assertEquals(LoginState.IN_PROGRESS, EOSSDK.loginState);
		// Pausing and stopping the game activity stands for the browser taking the foreground.
		game.pause().stop();

		long before = new Date().getTime();
		// The handler receives the redirect as a VIEW intent. It stores the URI string with a
		// timestamp no earlier than before, starts the game activity class again and finishes.
		Activity handler = Robolectric.buildActivity(EOSAuthHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(REDIRECT))).create().get();
		assertEquals(REDIRECT, EOSAuthHandlerActivity.LoginData);
		assertTrue(EOSAuthHandlerActivity.LoginDataTimestamp >= before);
		assertEquals(Activity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
		assertTrue(handler.isFinishing());

		// Restarting and resuming the game reports the stored redirect once, marks the login
		// COMPLETED and clears the stored key.
		game.restart().resume();
		assertEquals(List.of(REDIRECT), ShadowEOSSDK.authCalls);
		assertEquals(LoginState.COMPLETED, EOSSDK.loginState);
		assertEquals("", EOSSDK.getAuthKey());

		// A second launch followed by pause and resume, with no redirect in between, is reported
		// as the fixed cancelled error and the state becomes CANCELED.
		EOSSDK.LaunchURL(URL);
		game.pause().resume();
		assertEquals(List.of(REDIRECT, "auth?error=cancelled"), ShadowEOSSDK.authCalls);
		assertEquals(LoginState.CANCELED, EOSSDK.loginState);
	}

	@Test
	public void launchRefusesPlainHttpAndReportsMissingBrowser()
	{
		// init runs without BrowserStandIn.install, so nothing can resolve the browser intent.
		EOSSDK.init(game.get());
		// A plain http URL is refused before any launch is tried, so the login state stays NONE.
		assertEquals(LaunchUrlResult.INVALID_URL.Value(), EOSSDK.LaunchURL("http://login.example"));
		assertEquals(LoginState.NONE, EOSSDK.loginState);
		assertEquals(LaunchUrlResult.RESOLVE_ACTIVITY_EXCEPTION.Value(), EOSSDK.LaunchURL(URL));
	}

	@Test
	public void storedKeyCompletesAtOnceOnlyWhileUnderAMinuteOld() throws Exception
	{
		Activity activity = init();
		EOSSDK.Keychain_WriteValue(EOSSDK.AuthKey, "stale");
		// The stored key is 61000 ms old, one second past a minute. The browser is still launched
		// and the stale key is discarded.
		EOSSDK.Keychain_WriteValue(EOSSDK.AuthKeyTime, String.valueOf(new Date().getTime() - 61000));
		assertEquals(LaunchUrlResult.SUCCESS.Value(), EOSSDK.LaunchURL(URL));
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", EOSSDK.getAuthKey());

		EOSSDK.Keychain_WriteValue(EOSSDK.AuthKey, REDIRECT);
		// With a fresh key, LaunchURL completes at once: no activity starts, the key is reported
		// and then cleared.
		EOSSDK.Keychain_WriteValue(EOSSDK.AuthKeyTime, String.valueOf(new Date().getTime()));
		EOSSDK.LaunchURL(URL);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of(REDIRECT), ShadowEOSSDK.authCalls);
		assertEquals("", EOSSDK.getAuthKey());
	}

	@Test
	public void prewarmBuildsCustomTabUsedByLaunchUntilDisconnect() throws Exception
	{
		Activity activity = init();
		// Prewarming passes the URL to the bound browser and builds a custom tab, so the later
		// launch intent carries the session extra.
		assertEquals(LaunchUrlResult.SUCCESS.Value(), EOSSDK.PrewarmURL(URL));
		assertEquals(Uri.parse(URL), BrowserStandIn.prewarmed);
		EOSSDK.LaunchURL(URL);
		Intent tab = shadowOf(activity).getNextStartedActivity();
		assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
		assertEquals(URL, tab.getDataString());

		// After a simulated disconnect, prewarming fails with CUSTOM_TAB_EXCEPTION and the cached
		// custom tab intent is cleared.
		EOSSDK.customTabsServiceConnection.onServiceDisconnected(null);
		assertEquals(LaunchUrlResult.CUSTOM_TAB_EXCEPTION.Value(), EOSSDK.PrewarmURL(URL));
		assertNull(EOSSDK.customTabsIntent);
	}

	@Test
	@Config(qualifiers = "land")
	public void deviceAndAppFacts() throws Exception
	{
		Activity activity = init();
		assertEquals(Build.VERSION.RELEASE, EOSSDK.GetOSVersion());
		// With no install source recorded the result is "Unknown". Once an installer is set, its
		// name is returned.
		assertEquals("Unknown", EOSSDK.GetSalesMarketIdentifier());
		shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "store", "store");
		assertEquals("store", EOSSDK.GetSalesMarketIdentifier());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, EOSSDK.getDeviceOrientation());
		assertFalse(EOSSDK.isOculusDevice());
		// Overriding the manufacturer system property turns isOculusDevice true.
		ShadowSystemProperties.override("ro.product.manufacturer", "Oculus");
		assertTrue(EOSSDK.isOculusDevice());
		EOSSDK.setUserAgent("agent/1");
		assertEquals("agent/1", EOSSDK.EOSUserAgent);
		// Besides returning true, verifyPlatformsOptions stores the client id on
		// EOSAuthHandlerActivity.
		assertTrue(EOSSDK.verifyPlatformsOptions("client"));
		assertEquals("client", EOSAuthHandlerActivity.ClientId);
	}
}

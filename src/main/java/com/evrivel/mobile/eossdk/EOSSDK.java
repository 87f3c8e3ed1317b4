/*
 * Static bridge between the native EOS layer and Android. init must run first, because most
 * methods dereference activity or applicationContext without checks. It holds that activity and
 * context, an encrypted keychain for login results, and a Custom Tabs connection used to open
 * login pages. Login flows through LaunchURL, which sets IN_PROGRESS and opens a browser, then
 * EOSAuthHandlerActivity data, which storeLoginData copies into the keychain, and then
 * onActivityResumed. On resume, a key under a minute old completes the login through native auth;
 * otherwise the attempt is cancelled.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EOSSDK
{
	public static final String AuthKey = "AuthKey";
	/**
	 * Keychain key for the login timestamp, stored as epoch milliseconds in decimal text.
	 */
	public static final String AuthKeyTime = StringDecoder.decode(458);

	public static Activity activity;
	public static Context applicationContext;
	public static CustomTabsClient customTabsClient;
	public static CustomTabsSession customTabsSession;
	public static WebView webView;
	public static CustomTabsIntent customTabsIntent;

	/**
	 * Goes from NONE to IN_PROGRESS in LaunchURL, then to COMPLETED or CANCELED; completeLogin and
	 * cancelLogin act only from IN_PROGRESS, so at most one of them fires per attempt.
	 */
	public static LoginState loginState = LoginState.NONE;
	/**
	 * Null means either not yet searched or nothing found, so a failed search is repeated on each
	 * call.
	 */
	public static String cachedBrowserPackageName;

	public static String EOSUserAgent = "Unknown";
	/**
	 * Null until createKeychain succeeds; keychain reads and writes made while it is null trigger
	 * a reset.
	 */
	public static SharedPreferences keychain = null;
	/**
	 * Set while resetKeychain recreates the keychain, so a second failure does not reset again.
	 */
	private static boolean resettingKeychain = false;

	public static Activity GetActivity()
	{
		return activity;
	}

	public static Context GetApplicationContext()
	{
		return applicationContext;
	}

	public static String GetOSVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String GetSalesMarketIdentifier()
	{
		return getInstallerPackageNameOrUnknown();
	}

	/**
	 * Returns "" both for a missing key and for a missing keychain.
	 */
	public static String Keychain_ReadValue(String key)
	{
		if (keychain != null)
		{
			return keychain.getString(key, "");
		}
		EOSLog.Eos.Error("Resetting EOS SDK keychain: No keychain present");
		resetKeychain();
		return "";
	}

	public static boolean Keychain_WriteValue(String key, String value)
	{
		if (keychain != null)
		{
			// commit writes synchronously and reports whether the write succeeded.
			boolean wasSuccess = keychain.edit().putString(key, value).commit();
			if (!wasSuccess)
			{
				EOSLog.EosInternal.Error("Failed to write new keychain value: [" + key + "]");
			}
			return wasSuccess;
		}
		EOSLog.Eos.Error("Resetting EOS SDK keychain: No keychain present");
		resetKeychain();
		return false;
	}

	public static long LaunchURL(String url)
	{
		int launchUrlResult = LaunchUrlResult.SUCCESS.Value();

		// Only https URLs are opened; anything else returns INVALID_URL without changing
		// loginState.
		if (url.startsWith("https://"))
		{
			EOSAuthHandlerActivity.LaunchActivity = activity.getComponentName().getClassName();
			loginState = LoginState.IN_PROGRESS;

			try
			{
				isOculusDevice();
				// A fresh key left from an earlier flow completes login at once without opening a
				// browser, and is cleared so it cannot be reused.
				if (hasValidAuthKey())
				{
					completeLogin(getAuthKey());
					clearAuthKey();
				}
				else if (customTabsIntent != null)
				{
					// customTabsIntent exists only after PrewarmURL succeeded; otherwise a plain
					// VIEW intent is used.
					customTabsIntent.launchUrl(activity, Uri.parse(url));
				}
				else
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					ComponentName intentActivityName = intent.resolveActivity(activity.getPackageManager());
					if (intentActivityName != null)
					{
						String activityClassName = intentActivityName.getClassName();
						// Resolving to the cross-profile forwarder means no browser exists in the current profile
						if (activityClassName.endsWith("ForwardIntentToParent"))
						{
							// Dividing the uid by 100000 gives the Android user or profile number,
							// e.g. uid 1010123 gives profile 10.
							EOSLog.Eos.Error("No browser found in current profile " + android.os.Process.myUid() / 100000);
							launchUrlResult = LaunchUrlResult.ACTIVITY_NOT_FOUND_EXCEPTION.Value();
						}
						else
						{
							activity.startActivity(intent);
						}
					}
					else
					{
						EOSLog.Eos.Error("No browser found for intent");
						launchUrlResult = LaunchUrlResult.RESOLVE_ACTIVITY_EXCEPTION.Value();
					}
				}
			}
			catch (ActivityNotFoundException e)
			{
				EOSLog.Eos.Error("Activity not found. " + e.getMessage());
				launchUrlResult = LaunchUrlResult.ACTIVITY_NOT_FOUND_EXCEPTION.Value();
			}
			catch (Exception e)
			{
				EOSLog.Eos.Error("Error launching URL. " + e.getMessage());
				launchUrlResult = LaunchUrlResult.GENERIC_EXCEPTION.Value();
			}
		}
		else
		{
			EOSLog.Eos.Error("Invalid URL format");
			launchUrlResult = LaunchUrlResult.INVALID_URL.Value();
		}

		return launchUrlResult;
	}

	public static long PrewarmURL(String url)
	{
		int launchUrlResult = LaunchUrlResult.SUCCESS.Value();

		// Without a session no intent is built, so a later LaunchURL falls back to the plain VIEW
		// intent.
		if (customTabsSession == null)
		{
			EOSLog.Eos.Error("No Custom Tab Session available");
			launchUrlResult = LaunchUrlResult.CUSTOM_TAB_EXCEPTION.Value();
		}
		else
		{
			// mayLaunchUrl is only a hint; if it fails, the result is logged and the intent is
			// still built.
			boolean didUrlPrewarm = customTabsSession.mayLaunchUrl(Uri.parse(url), null, null);
			EOSLog.Eos.Log(didUrlPrewarm ? "Prewarming URL successful" : StringDecoder.decode(739));

			CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
				.setToolbarColor(Color.parseColor("#272727"))
				.build();

			customTabsIntent = new CustomTabsIntent.Builder(customTabsSession)
				.setDefaultColorSchemeParams(colorSchemeParams)
				.setShowTitle(true)
				.build();

			customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getPackageName()));
		}

		return launchUrlResult;
	}

	private static class LocalWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			String url = request.getUrl().toString();
			// On reaching a URL with an auth code, the full URL goes to native auth and the
			// WebView is hidden and destroyed; returning false lets the WebView load any other URL
			// itself.
			if (url.contains("epic/auth?code="))
			{
				webView.setVisibility(View.INVISIBLE);
				EOSSDK.auth(url);
				webView.removeAllViews();
				webView.destroy();
			}
			return false;
		}
	}

	public static void storeLoginData()
	{
		Keychain_WriteValue(AuthKey, EOSAuthHandlerActivity.LoginData);
		Keychain_WriteValue(AuthKeyTime, String.valueOf(EOSAuthHandlerActivity.LoginDataTimestamp));
		// Clearing the handler's data stops the same login from being stored again on the next
		// resume or init.
		EOSAuthHandlerActivity.ResetData();
	}

	public static native void auth(String data);

	public static final CustomTabsServiceConnection customTabsServiceConnection = new CustomTabsServiceConnection()
	{
		@Override
		public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
		{
			customTabsClient = client;
			boolean didWarmup = customTabsClient.warmup(0L);
			if (!didWarmup)
			{
				EOSLog.Eos.Warning(StringDecoder.decode(776));
			}
			EOSLog.EosInternal.Log("Custom Tab Client warmup successful");
			// With a null session, PrewarmURL reports CUSTOM_TAB_EXCEPTION until a reconnect.
			customTabsSession = customTabsClient.newSession(null);
			if (customTabsSession == null)
			{
				EOSLog.Eos.Error("Custom Tab Session failed");
			}
			else
			{
				EOSLog.EosInternal.Log("Custom Tab Session successful");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			EOSLog.EosInternal.Log("Custom Tab service disconnected");
			// Clearing all three makes later logins use the plain VIEW intent until the service
			// connects again.
			customTabsClient = null;
			customTabsSession = null;
			customTabsIntent = null;
		}
	};

	public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
	{
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
		}

		@Override
		public void onActivityStarted(Activity activity)
		{
		}

		@Override
		public void onActivityResumed(Activity activity)
		{
			// Runs for every resumed activity of the application; pending login data is stored
			// first so that hasValidAuthKey sees it.
			if (!EOSAuthHandlerActivity.LoginData.isEmpty())
			{
				storeLoginData();
			}

			if (hasValidAuthKey())
			{
				// NONE ignores the key, and COMPLETED or CANCELED fall to default; in all three
				// the key stays stored.
				switch (loginState)
				{
					case IN_PROGRESS:
						completeLogin(getAuthKey());
						clearAuthKey();
						break;
					case NONE:
						break;

					default:
						EOSLog.EosInternal.Error("Unhandled case: unknown login state");
						break;
				}
			}
			else
			{
				// Returning without a fresh key, for example after leaving the browser, cancels an
				// in-progress login.
				cancelLogin();
			}
		}

		@Override
		public void onActivityPaused(Activity activity)
		{
		}

		@Override
		public void onActivityStopped(Activity activity)
		{
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
		}

		@Override
		public void onActivityDestroyed(Activity activity)
		{
		}
	};

	public static void createKeychain()
	{
		try
		{
			// AES256_SIV encrypts keys deterministically, so the same key can be looked up again,
			// while values use AES256_GCM.
			keychain = EncryptedSharedPreferences.create(
				"EOS_KeychainPreferences",
				MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
				activity,
				EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
		}
		catch (Exception e)
		{
			EOSLog.Eos.Error("Resetting EOS SDK keychain: Failed to create: " + e.getMessage());
			// The first failure clears the stored file and retries once; a failure during that
			// retry leaves keychain unchanged.
			if (!resettingKeychain)
			{
				resetKeychain();
			}
		}
	}

	public static String getAuthKey()
	{
		return Keychain_ReadValue(AuthKey);
	}

	public static String getInstallerPackageNameApi30()
	{
		try
		{
			// getInstallSourceInfo needs API 30; the installing package may be null, for example
			// for sideloaded apps.
			return applicationContext.getPackageManager().getInstallSourceInfo(activity.getPackageName()).getInstallingPackageName();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			EOSLog.EosInternal.Error("GetInstallerPackageNameApi30 NameNotFoundException " + e.getMessage());
			return null;
		}
		catch (Exception e)
		{
			EOSLog.EosInternal.Error(StringDecoder.decode(105) + e.getMessage());
			return null;
		}
	}

	public static String getInstallerPackageNameLegacy()
	{
		return applicationContext.getPackageManager().getInstallerPackageName(activity.getPackageName());
	}

	public static String getInstallerPackageName()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			return getInstallerPackageNameApi30();
		}
		else
		{
			return getInstallerPackageNameLegacy();
		}
	}

	public static int getDeviceOrientation()
	{
		Configuration configuration = activity.getResources().getConfiguration();
		// Returns a Configuration constant, for example ORIENTATION_PORTRAIT (1) or
		// ORIENTATION_LANDSCAPE (2).
		return configuration.orientation;
	}

	public static String getInstallerPackageNameOrUnknown()
	{
		String installerName = getInstallerPackageName();
		if (installerName == null)
		{
			return "Unknown";
		}
		else
		{
			return installerName;
		}
	}

	public static boolean hasValidAuthKey()
	{
		String authKeyTime = Keychain_ReadValue(AuthKeyTime);

		if (authKeyTime == null || authKeyTime.isEmpty())
		{
			return false;
		}

		// parseLong throws NumberFormatException on non-numeric text. A stamp of 1,000,000 ms is
		// valid at 1,059,999 (diff 59,999) but expired at 1,060,001; a stamp in the future gives a
		// negative diff and counts as valid.
		long diff = new Date().getTime() - Long.parseLong(authKeyTime);
		if (diff > 1000 * 60)
		{
			// An expired key is cleared here as a side effect of the check.
			clearAuthKey();
			return false;
		}

		return true;
	}

	public static void init(Activity activity)
	{
		// activity must be set before createKeychain and bindCustomTabsService, which both use it.
		EOSSDK.activity = activity;
		EOSSDK.applicationContext = activity.getApplicationContext();
		createKeychain();
		bindCustomTabsService();
		Application application = EOSSDK.activity.getApplication();
		if (application != null)
		{
			// Unregistering the same object first stops a repeated init from adding the callbacks
			// twice.
			application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		// Picks up login data that arrived before init ran.
		if (!EOSAuthHandlerActivity.LoginData.isEmpty())
		{
			storeLoginData();
		}
	}

	public static void completeLogin(String data)
	{
		if (loginState == LoginState.IN_PROGRESS)
		{
			loginState = LoginState.COMPLETED;
			auth(data);
		}
	}

	public static void cancelLogin()
	{
		if (loginState == LoginState.IN_PROGRESS)
		{
			loginState = LoginState.CANCELED;
			auth("auth?error=cancelled");
		}
	}

	public static void clearAuthKey()
	{
		// Writes "" instead of removing the entry; hasValidAuthKey treats an empty timestamp as no
		// key.
		Keychain_WriteValue(AuthKey, "");
		Keychain_WriteValue(AuthKeyTime, "");
	}

	public static String findCustomTabsPackageName()
	{
		if (cachedBrowserPackageName != null)
		{
			return cachedBrowserPackageName;
		}

		// Get default VIEW intent handler.
		Intent activityIntent = new Intent()
			.setAction(Intent.ACTION_VIEW)
			.addCategory(StringDecoder.decode(578))
			.setData(Uri.fromParts("http", "", null));

		String packageName = null;

		// Get apps that can handle VIEW intents, falling back to an unfiltered query.
		List<ResolveInfo> resolvedActivityList = queryIntentActivities(activityIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// MATCH_DEFAULT_ONLY can return nothing on some devices, so the query is retried without
		// flags.
		if (resolvedActivityList.isEmpty())
		{
			resolvedActivityList = queryIntentActivities(activityIntent, 0);
		}

		List<String> packagesSupportingCustomTabs = new ArrayList<>();
		for (ResolveInfo info : resolvedActivityList)
		{
			Intent serviceIntent = new Intent();
			serviceIntent.setAction(StringDecoder.decode(202));
			serviceIntent.setPackage(info.activityInfo.packageName);
			// Keeps only handlers whose package also exposes a service for the decoded action.
			if (hasResolvableService(serviceIntent))
			{
				packagesSupportingCustomTabs.add(info.activityInfo.packageName);
			}
		}
		if (packagesSupportingCustomTabs.isEmpty())
		{
			packageName = null;
		}
		else
		{
			// Takes the first package in query order, which need not be the default browser.
			packageName = packagesSupportingCustomTabs.get(0);
		}

		cachedBrowserPackageName = packageName;
		return cachedBrowserPackageName;
	}

	public static List<ResolveInfo> queryIntentActivities(Intent intent, int flags)
	{
		return activity.getPackageManager().queryIntentActivities(intent, flags);
	}

	// Custom Tabs
	public static void bindCustomTabsService()
	{
		String packageName = findCustomTabsPackageName();
		if (packageName == null)
		{
			EOSLog.EosInternal.Log("No package found for binding custom tab service");
			return;
		}

		// A true result only means binding started; the client arrives later in
		// onCustomTabsServiceConnected.
		if (CustomTabsClient.bindCustomTabsService(activity, packageName, customTabsServiceConnection))
		{
			EOSLog.EosInternal.Log("Custom tab bind successful");
		}
		else
		{
			EOSLog.EosInternal.Log("Custom tab bind fail");
		}
	}

	public static boolean isOculusDevice()
	{
		boolean isOculus = false;
		try
		{
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method method = systemProperties.getMethod("get", String.class);
			// SystemProperties.get is static, so the receiver passed to invoke is ignored; any
			// reflection failure leaves the result false.
			String manufacturer = (String)method.invoke(systemProperties, "ro.product.manufacturer");
			if (manufacturer != null)
			{
				isOculus = manufacturer.equals("Oculus");
			}
		}
		catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return isOculus;
	}

	public static boolean hasResolvableService(Intent intent)
	{
		return activity.getPackageManager().resolveService(intent, 0) != null;
	}

	public static void resetKeychain()
	{
		// Clears the same file that createKeychain encrypts, discarding content that could not be
		// opened.
		SharedPreferences preferences = GetApplicationContext().getSharedPreferences("EOS_KeychainPreferences", Context.MODE_PRIVATE);
		preferences.edit().clear().apply();
		// A creation that fails again leaves the keychain null instead of resetting once more.
		resettingKeychain = true;
		createKeychain();
		resettingKeychain = false;
	}

	public static void setUserAgent(String userAgent)
	{
		EOSUserAgent = userAgent;
	}

	public static boolean verifyPlatformsOptions(String clientID)
	{
		// Stores the client id for EOSAuthHandlerActivity; the method always returns true.
		EOSAuthHandlerActivity.ClientId = clientID;
		return true;
	}
}

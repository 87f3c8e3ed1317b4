/*
 * Hosts one overlay web page on an Android activity: the constructor stacks a transparent WebView,
 * a dimmed background, a loading bar and a close button on the window's root view, and LoadURL
 * later swaps cookies, applies display settings and loads the page. Script calls go through an
 * evaluator that queues them until onPageStarted sees a host listed by EOSOverlay.GetValidDomains,
 * then runs them in the WebView. EndWebview tears the views down once, after which webView is null
 * and EvaluateJS, InvokeJavascriptCallback, GetDPIScale and LoadURL's final step report failure.
 * Display settings sit in an atomic reference so any thread reads the latest value, while view
 * changes are posted to the UI thread.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class EOSOverlayBrowser
	implements EOSOverlayWebViewClientDelegate
{
	/**
	 * Looks up the platform's navigation bar height dimen, using one resource name for portrait
	 * and another for any other orientation; getIdentifier yields 0 when the name is missing, so
	 * the method then returns 0 rather than failing.
	 */
	private int getNavigationBarHeight(Context context, int orientation)
	{
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : StringDecoder.decode(701), "dimen", "android");
		if (resourceId > 0)
		{
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * Instance and browser pair that prefixes every log line and addresses every status and result
	 * callback to EOSOverlay.
	 */
	public final EOSOverlayId OverlayId;
	
	public EOSOverlayWebView webView;
	public EOSOverlayLoadingBar loadingBar;
	public EOSOverlayClosedButton closeButton;
	public EOSOverlayBackground background;

	public final EOSOverlayEvaluatorJS evaluatorJS;
	/**
	 * Starts with default settings and is replaced whole by SetDisplaySettings, so
	 * GetDisplaySettings can read it without going to the UI thread.
	 */
	public final AtomicReference<EOSOverlayWebviewDisplaySettings> displaySettingsRef = new AtomicReference<>(new EOSOverlayWebviewDisplaySettings());

	/**
	 * Set from the last applied settings in LoadURL; the loading bar is shown only while it is
	 * true.
	 */
	public boolean visible = false;

	/**
	 * Toggles input as well as visibility, so an INVISIBLE view that still fills the root view
	 * takes no clicks or focus.
	 */
	public void SetVisibility(final View view, final boolean isVisible)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.SetVisibility:" + isVisible);
		if (isVisible)
		{
			view.setVisibility(View.VISIBLE);
			view.setClickable(true);
			view.setFocusable(true);
			view.setEnabled(true);
			view.setFocusableInTouchMode(true);
		}
		else
		{
			view.setVisibility(View.INVISIBLE);
			view.setClickable(false);
			view.setFocusable(false);
			view.setEnabled(false);
			view.setFocusableInTouchMode(false);
		}
	}

	public EOSOverlayBrowser(Activity activity, final EOSOverlayId overlayId, final String initialJavascript, final EOSOverlayWebviewDisplaySettings displaySettings)
	{
		EOSLog.OverlayInternal.VeryVerbose(overlayId + " EOSOverlayBrowser() (Data), JavaScript: " + EOSLog.Redact(initialJavascript));
		OverlayId = overlayId;

		// Every overlay view is added to the window's root view; views added later draw above
		// earlier ones unless raised.
		ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
		background = new EOSOverlayBackground(activity, rootView);
		webView = new EOSOverlayWebView(activity, overlayId);
		// Pages get a JavaScript object named eosBridgeJs backed by EOSOverlayJavascriptInterface
		// for this overlay.
		webView.addJavascriptInterface(new EOSOverlayJavascriptInterface(overlayId), "eosBridgeJs");
		webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(activity) + String.format(" %s",EOSSDK.EOSUserAgent));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new EOSOverlayWebChromeClient(activity, overlayId));
		webView.setWebViewClient(new EOSOverlayWebViewClient(overlayId, this));
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setOutlineProvider(null); // disable shadow

		// Hidden until SetDisplaySettings turns it on, so nothing shows before LoadURL applies
		// settings.
		SetVisibility(webView, false);
		rootView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (displaySettings != null && displaySettings.bUseSafeArea)
		{
			// Margins follow the system window insets so page content stays clear of the system
			// bars; the insets are passed on unchanged.
			ViewCompat.setOnApplyWindowInsetsListener(webView, (v, windowInsets) -> {
				Insets insets = windowInsets.getSystemWindowInsets();

				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
				mlp.topMargin = insets.top;
				mlp.bottomMargin = insets.bottom;
				mlp.leftMargin = insets.left;
				mlp.rightMargin = insets.right;

				int orientation = activity.getResources().getConfiguration().orientation;
				// Only portrait gets the navigation bar floor; in landscape the insets are used as
				// given. For example, a bottom inset of 0 with a 126 px bar gives a bottom margin
				// of 126.
				if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					// Keep the bottom margin at least as tall as the navigation bar
					int bottomNavigationBarHeight = getNavigationBarHeight(activity, orientation);
					mlp.bottomMargin = Math.max(mlp.bottomMargin, bottomNavigationBarHeight);
				}

				v.setLayoutParams(mlp);
				return windowInsets;
			});
		}
		webView.invalidate();
		// The evaluator starts deferred, so the initial script is queued, not run, until
		// onPageStarted forwards for a listed host.
		evaluatorJS = new EOSOverlayEvaluatorJS(webView, overlayId);
		evaluatorJS.Get().EvaluateJS(0L, false, initialJavascript);
		// Added after the WebView and raised so it draws above it.
		loadingBar = new EOSOverlayLoadingBar(activity, rootView);
		loadingBar.bringToFront();
		// A failed close button is only logged; closeButton stays null and every later use checks
		// for null.
		try
		{
			closeButton = new EOSOverlayClosedButton(activity, rootView,this);
		}
		catch (Exception e)
		{
			EOSLog.Overlay.Error(overlayId + " EOSOverlayBrowser close button error " + e);
		}
	}

	/**
	 * Returns false once already ended, so a second call from the close button or
	 * onRenderProcessGone releases nothing and sends no second status. Overlay views go before the
	 * WebView, and the status sent is CRASHED when bCrashed is true, else CLOSED.
	 */
	public boolean EndWebview(boolean bCrashed)
	{
		if (webView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.EndWebview, WebView already removed");
			return false;
		}

		if (loadingBar != null)
		{
			loadingBar.destroy();
			loadingBar = null;
		}

		if (closeButton != null)
		{
			closeButton.destroy();
			closeButton = null;
		}

		if (background != null)
		{
			background.destroy();
			background = null;	
		}

		webView.destroy();
		webView = null;
		EOSLog.Overlay.Log(OverlayId + " EOSOverlayBrowser.EndWebview, bCrashed:" + bCrashed);
		EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, bCrashed ?
			EOSOverlay.BrowserStatus.CRASHED : EOSOverlay.BrowserStatus.CLOSED);
		return true;
	}

	/**
	 * Returns false once the WebView is gone; otherwise the current evaluator queues or runs the
	 * script, and both report true.
	 */
	public boolean EvaluateJS(final long requestId, final boolean bWantsResult, final String javascript)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.EvaluateJS, RequestId: " + requestId + ", bWantsResult: " + bWantsResult + ", ReadyToEvaluateJavascript: " + evaluatorJS.IsForwarded() + ", Javascript: " + EOSLog.Redact(javascript));
		if (webView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + StringDecoder.decode(348) + requestId + ", bWantsResult: " + bWantsResult);
			return false;
		}
		return evaluatorJS.Get().EvaluateJS(requestId, bWantsResult, javascript);
	}

	/**
	 * NaN marks a missing WebView, so callers must test with Float.isNaN rather than compare.
	 */
	public float GetDPIScale()
	{
		if (webView == null)
		{
			EOSLog.Overlay.Error(StringDecoder.decode(1002));
			return Float.NaN;
		}

		return webView.GetDensity();
	}

	public EOSOverlayWebviewDisplaySettings GetDisplaySettings()
	{
		return displaySettingsRef.get();
	}

	/**
	 * Resolves a page promise by calling window.__eos_detail__.resolveBridgePromise with an object
	 * of callbackId, isSuccess and arguments. It uses request id -1 with no result wanted and goes
	 * through the evaluator, so it is queued too while deferred.
	 */
	public boolean InvokeJavascriptCallback(final String argumentsString, final long callbackId, final boolean isSuccess)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback, CallbackId: " + callbackId + ", IsSuccess: " + isSuccess + ", ArgumentsString: " + EOSLog.Redact(argumentsString));
		if (webView == null)
		{
			EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback (No WebView), CallbackId: " + callbackId);
			return false;
		}

		final org.json.JSONObject bridgeCallback = new org.json.JSONObject();
		try
		{
			bridgeCallback.put("callbackId", callbackId);
			bridgeCallback.put("isSuccess", isSuccess);

			StringBuilder callbackSb = new StringBuilder();
			callbackSb.append("window.__eos_detail__.resolveBridgePromise( ");
			callbackSb.append(bridgeCallback);
			// argumentsString is spliced in as raw JSON text, so the serialized object's closing
			// brace is dropped and re-added after it; for callbackId 5, success and arguments [1]
			// the script becomes resolveBridgePromise(
			// {"callbackId":5,"isSuccess":true,"arguments":[1]}).
			callbackSb.deleteCharAt(callbackSb.length() - 1);
			callbackSb.append(",");
			callbackSb.append("\"arguments\":");
			callbackSb.append(argumentsString)
			    .append("}")
			    .append(")");

			return evaluatorJS.Get().EvaluateJS(-1, false, callbackSb.toString());
		}
		catch (org.json.JSONException e)
		{
			EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.InvokeJavascriptCallback, JSONObject error: " + EOSLog.Redact(e.toString()));
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Work runs in nested callbacks: all cookies are cleared, then the given ones are set for url,
	 * and only then are settings applied and the page loaded. Each failure path reports OnLoadURL
	 * false and stops; success reports true just before loadUrl.
	 */
	public void LoadURL(final String url, final String[] cookies, final EOSOverlayWebviewDisplaySettings settings)
	{
		EOSLog.Overlay.Log(OverlayId + " EOSOverlayBrowser.LoadURL");
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.LoadURL (Data), URL: " + EOSLog.Redact(url) + ", Cookies: " + EOSLog.Redact(Arrays.toString(cookies)));

		EOSCookies.RemoveAllCookies((ret) -> {
				if (!ret)
				{
					EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.LoadURL, RemoveAllCookies failed");
					EOSOverlay.OnLoadURL(OverlayId.InstanceId, OverlayId.BrowserId, false);
					return;
				}
				List<String> cookiesList = Arrays.asList(cookies);
				EOSCookies.SetCookies(url, cookiesList, (setCookiesSuccess) -> {
				if (!setCookiesSuccess)
				{
					EOSLog.Overlay.Error(OverlayId + StringDecoder.decode(54));
					EOSOverlay.OnLoadURL(OverlayId.InstanceId, OverlayId.BrowserId, false);
					return;
				}
				// The WebView may have been ended while the cookie calls were pending, so it is
				// checked again here.
				if (webView == null)
				{
					EOSLog.Overlay.Error(OverlayId + " EOSOverlayBrowser.LoadURL, WebView no longer exists");
					EOSOverlay.OnLoadURL(OverlayId.InstanceId, OverlayId.BrowserId, false);
					return;
				}
				SetDisplaySettings(settings);
				visible = settings.bIsVisible;
				EOSLog.OverlayInternal.Log(OverlayId + " EOSOverlayBrowser.LoadURL, OnLoadURL");
				EOSOverlay.OnLoadURL(OverlayId.InstanceId, OverlayId.BrowserId, true);
				webView.loadUrl(url);
				if (loadingBar != null && visible)
				{
					loadingBar.showLoadingBar();
				}
				
				// SetDisplaySettings above has already stored settings, so GetDisplaySettings
				// returns the same object here.
				if (closeButton != null && GetDisplaySettings().bHasCloseButton)
				{
					closeButton.showCloseButton();
				}
				
				if (background != null && GetDisplaySettings().bHasDarkenedBackground)
				{
					background.showBackground();
				}
				});
			});
	}

	/**
	 * Stores the settings at once, then applies them to the views in a task on the UI thread; the
	 * WebView may be ended by the time the task runs, hence the check inside.
	 */
	public void SetDisplaySettings(final EOSOverlayWebviewDisplaySettings displaySettings)
	{
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayBrowser.SetDisplaySettings: " + displaySettings);
		displaySettingsRef.set(displaySettings);
		FutureTask<Boolean> futureTask = new FutureTask<>(() -> {
			if (webView == null)
			{
				EOSLog.Overlay.Warning(OverlayId + " EOSOverlayBrowser.SetDisplaySettings (No WebView)");
				return Boolean.FALSE;
			}

			SetVisibility(webView, displaySettings.bIsVisible);

			if(displaySettings.bIsVisible)
			{
				// The close button is raised after the WebView so it stays on top.
				webView.bringToFront();
				if(closeButton != null){
					closeButton.bringToFront();
				}
			}
			ViewCompat.setZ(webView, displaySettings.ZIndex);
			if(closeButton != null){
				// The extra 0.1 in Z keeps the close button above the WebView at any ZIndex.
				ViewCompat.setZ(closeButton, displaySettings.ZIndex + 0.1f);
			}		
			return webView.SetDisplaySettings(displaySettings);
		});
		EOSSDK.GetActivity().runOnUiThread(futureTask);
	}

	/**
	 * Delegate callback that hides the loading bar once a page finishes.
	 */
	@Override
	public void onPageFinished()
	{
		if (loadingBar != null)
		{
			loadingBar.hideLoadingBar();
		}
	}

	@Override
	public void onPageStarted(final String url)
	{
		// Each page start drops back to queueing, so scripts sent during a navigation wait until
		// the new host is checked.
		evaluatorJS.Defer();
		Uri uri = Uri.parse(url);

		// Evaluate JS only for trusted domains
		boolean trustedUrl = false;
		String domain = uri.getHost();
		// A URL without a host returns here with the evaluator left deferred and the queue kept.
		if (domain == null)
		{
			EOSLog.Overlay.Warning("Unable to parse host from URL: " + url);
			return;
		}
		else
		{
			for (String validDomain : EOSOverlay.GetValidDomains())
			{
				// Empty entries are skipped; the first match is enough.
				if (!validDomain.isEmpty() && isHostInDomain(domain, validDomain))
				{
					trustedUrl = true;
					break;
				}
			}

			// An unlisted host leaves the evaluator deferred, whose EvaluatePending is the
			// interface's empty default, so the queue is held, not dropped.
			if (trustedUrl)
			{
				evaluatorJS.Forward();
			}
			else
			{
				EOSLog.Overlay.Warning("Skipping JS Evaluation for domain: " + domain);
			}
		}
		// With forwarding on, this runs every queued script in arrival order and empties the
		// queue.
		evaluatorJS.Get().EvaluatePending();
	}

	@Override
	public void onRenderProcessGone()
	{
		// A lost render process ends the browser and reports CRASHED.
		EndWebview(true);
	}

	/**
	 * A domain with a leading dot matches only subdomains: .example.com accepts a.example.com but
	 * not example.com. Without the dot it matches the host itself or any subdomain, so example.com
	 * accepts example.com and a.example.com but not badexample.com.
	 */
	private static boolean isHostInDomain(String host, String domain)
	{
		if (domain.startsWith("."))
		{
			return host.endsWith(domain);
		}
		return host.equals(domain) || host.endsWith("." + domain);
	}
}

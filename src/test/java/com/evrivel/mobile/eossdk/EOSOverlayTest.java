/*
 * Robolectric tests of the overlay browser through EOSOverlay.WidgetManager. Each test opens a
 * browser for id (1, 2), drives its web view client, chrome client, script bridge or touch
 * handling, and checks the views, the scripts run and the lines collected in reports. The widget
 * manager and reports are static, so setUp empties reports and tearDown ends and forgets every
 * browser. Touch coordinates are pixels at xhdpi, where the DPI scale is 2.
 */
package com.evrivel.mobile.eossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

import browser.BrowserStandIn;
import keystore.AndroidKeyStoreStandIn;
import nativecode.ShadowEOSOverlay;
import renderer.ShadowRendererWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", shadows = {ShadowEOSOverlay.class, ShadowRendererWebView.class})
public class EOSOverlayTest
{
	static final String URL = "https://shop.example.com/p";
	// Every report line starts with this id's two numbers, "1 2".
	final EOSOverlayId id = new EOSOverlayId(1, 2);
	final EOSOverlayWidgetManager wm = EOSOverlay.WidgetManager;
	final List<String> reports = ShadowEOSOverlay.reports;
	Activity activity;

	@Before
	public void setUp()
	{
		AndroidKeyStoreStandIn.install();
		activity = Robolectric.setupActivity(Activity.class);
		EOSSDK.init(activity);
		// An entry without a leading dot matches its host and names that end in it at a dot; an
		// entry with a leading dot matches only subdomains, as onlyPagesOfValidDomainsRunTheQueue
		// checks.
		ShadowEOSOverlay.validDomains = new String[] {"example.com", ".cdn.net"};
		reports.clear();
	}

	@After
	public void tearDown()
	{
		// Each browser is ended before the maps are cleared, since the static widget manager would
		// otherwise carry it into the next test.
		wm.browsers.values().forEach(b -> b.EndWebview(false));
		wm.browsers.clear();
		wm.overlayIdsByCallbackId.clear();
	}

	EOSOverlayBrowser open(EOSOverlayWebviewDisplaySettings settings)
	{
		wm.LoadURL(id, URL, new String[] {"a=1", "b=2"}, "init()", settings);
		// Passes two cookie strings and an initial script; idling the main looper lets work posted
		// by LoadURL finish before FindBrowser is asked.
		ShadowLooper.idleMainLooper();
		return wm.FindBrowser(id);
	}

	static ShadowRendererWebView page(EOSOverlayBrowser b)
	{
		return Shadow.extract(b.webView);
	}

	static void start(EOSOverlayBrowser b, String url)
	{
		// Simulates a page starting at url, the step that lets queued scripts run when the url's
		// domain is valid.
		page(b).getWebViewClient().onPageStarted(b.webView, url, null);
	}

	static WebResourceRequest request(String url, boolean mainFrame)
	{
		// getUrl returns the parsed url and every other method returns the mainFrame flag, so only
		// getUrl and boolean methods such as isForMainFrame may be called on the request.
		return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
			(p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
	}

	static final WebResourceError ERROR = new WebResourceError()
	{
		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		@Override public int getErrorCode() { return -2; }
		@Override public CharSequence getDescription() { return "host lookup"; }
	};

	static boolean touch(View v, int action, float x, float y)
	{
		// Down time and event time are 0 and there is no meta state; the result tells whether the
		// view took the event.
		return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static <T> T last(List<T> list)
	{
		return list.get(list.size() - 1);
	}

	@Test
	public void loadUrlOpensTheOverlayAndReportsPageStatuses()
	{
		// The cookie set before loading is gone afterwards, so LoadURL replaces the URL's cookies
		// with the two it was given.
		CookieManager.getInstance().setCookie(URL, "old=0");
		EOSOverlayBrowser b = open(null);
		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		// All four views are added straight to the window's decor view and shown.
		for (View v : new View[] {b.background, b.webView, b.loadingBar, b.closeButton})
		{
			assertSame(root, v.getParent());
			assertEquals(View.VISIBLE, v.getVisibility());
		}
		assertEquals("a=1; b=2", CookieManager.getInstance().getCookie(URL));
		assertEquals(URL, page(b).getLastLoadedUrl());
		WebViewClient client = page(b).getWebViewClient();
		client.onPageStarted(b.webView, URL, null);
		// At the starting progress, finishing the page hides the loading bar and reports END_LOAD.
		client.onPageFinished(b.webView, URL);
		assertEquals(View.GONE, b.loadingBar.getVisibility());
		client.onReceivedError(b.webView, request(URL, true), ERROR);
		assertEquals(List.of("1 2 OnLoadURL true", "1 2 BEGIN_LOAD", "1 2 END_LOAD", "1 2 LOAD_ERROR"), reports);
	}

	@Test
	public void unfinishedPagesAndSubframeErrorsReportNothing()
	{
		EOSOverlayBrowser b = open(null);
		// Progress 60 means the page is not done, so onPageFinished neither reports nor hides the
		// bar.
		page(b).progress = 60;
		page(b).getWebViewClient().onPageFinished(b.webView, URL);
		// An error for a sub-frame resource is ignored.
		page(b).getWebViewClient().onReceivedError(b.webView, request(URL + ".png", false), ERROR);
		assertEquals(View.VISIBLE, b.loadingBar.getVisibility());
		assertEquals(List.of("1 2 OnLoadURL true"), reports);
	}

	@Test
	public void secondLoadReplacesTheFirstAndEndOrCrashReportsOnce()
	{
		EOSOverlayBrowser first = open(null);
		View oldView = first.webView;
		// Loading again for the same id ends the first browser, which reports CLOSED and detaches
		// its web view, before the second reports OnLoadURL.
		EOSOverlayBrowser second = open(null);
		assertNull(oldView.getParent());
		assertNotSame(first, second);
		assertSame(second, wm.FindBrowser(id));
		wm.EndWebview(id, 0);
		// The second EndWebview finds no browser and reports nothing more.
		wm.EndWebview(id, 0);
		assertNull(wm.FindBrowser(id));
		EOSOverlayBrowser third = open(null);
		// A crashed renderer reports CRASHED instead of CLOSED.
		page(third).getWebViewClient().onRenderProcessGone(third.webView, new RenderProcessGoneDetail()
		{
			@Override public boolean didCrash() { return true; }
			@Override public int rendererPriorityAtExit() { return 0; }
		});
		assertEquals(List.of("1 2 OnLoadURL true", "1 2 CLOSED", "1 2 OnLoadURL true", "1 2 CLOSED", "1 2 OnLoadURL true", "1 2 CRASHED"), reports);
	}

	@Test
	public void scriptsWaitForAValidPageThenRunInOrderAndReportResults()
	{
		EOSOverlayBrowser b = open(null);
		ShadowRendererWebView p = page(b);
		// The script is held until a page of a valid domain starts.
		wm.EvaluateJS(id, 7, "1+1");
		assertTrue(p.scripts.isEmpty());
		start(b, URL);
		assertEquals(List.of("init()", "1+1"), p.scripts);
		// init() answers "null", which gives no report; the "2" from 1+1 is reported with its
		// request id 7.
		p.callbacks.get(0).onReceiveValue("null");
		p.callbacks.get(1).onReceiveValue("2");
		assertEquals(List.of("1 2 OnLoadURL true", "1 2 BEGIN_LOAD", "1 2 OnEvaluateJavascriptResult 7 2"), reports);
	}

	@Test
	public void onlyPagesOfValidDomainsRunTheQueue()
	{
		EOSOverlayBrowser b = open(null);
		ShadowRendererWebView p = page(b);
		// Rejected in turn: an unlisted domain, a host that only ends with the listed text, the
		// bare domain of a dotted entry, and text that is not a URL.
		for (String url : new String[] {"https://evil.org/", "https://myexample.com/", "https://cdn.net/", "no url"})
		{
			start(b, url);
			assertTrue(url, p.scripts.isEmpty());
		}
		start(b, "https://img.cdn.net/x");
		assertEquals(List.of("init()"), p.scripts);
		// Starting an invalid page again stops the queue, so script 8 is not run.
		start(b, "https://evil.org/");
		wm.EvaluateJS(id, 8, "x");
		assertEquals(1, p.scripts.size());
	}

	@Test
	public void bridgeCallReachesNativeCodeAndItsAnswerResolvesThePromise()
	{
		EOSOverlayBrowser b = open(null);
		start(b, URL);
		ShadowRendererWebView p = page(b);
		EOSOverlayJavascriptInterface js = (EOSOverlayJavascriptInterface) p.getJavascriptInterface("eosBridgeJs");
		long cb = js.GetNextJavascriptCallbackId();
		js.OnExecuteJavascriptFunction(cb, "{\"f\":\"buy\"}");
		assertEquals("1 2 OnExecuteJavascriptFunction {\"f\":\"buy\"}", last(reports));
		// The answer becomes a resolveBridgePromise script run after init(), which makes two
		// scripts.
		wm.InvokeJavascriptCallback("[1]", 1, cb, false);
		assertEquals(2, p.scripts.size());
		assertEquals("window.__eos_detail__.resolveBridgePromise( {\"callbackId\":" + cb + ",\"isSuccess\":true,\"arguments\":[1]})", last(p.scripts));
		long cancelled = js.GetNextJavascriptCallbackId();
		js.OnExecuteJavascriptFunction(cancelled, "{}");
		// With the last argument true, the promise is settled with isSuccess false.
		wm.InvokeJavascriptCallback("[]", 1, cancelled, true);
		assertTrue(last(p.scripts).contains("\"isSuccess\":false,"));
	}

	@Test
	public void bridgeRefusesRepeatedUnknownAndForeignAnswers()
	{
		EOSOverlayBrowser b = open(null);
		start(b, URL);
		long cb = wm.GetNextJavascriptCallbackId();
		long other = wm.GetNextJavascriptCallbackId();
		// The repeated call with cb is not reported again, but the call with other is, so two
		// OnExecute reports remain.
		wm.OnExecuteJavascriptFunction(id, cb, "{}");
		wm.OnExecuteJavascriptFunction(id, cb, "{}");
		wm.OnExecuteJavascriptFunction(id, other, "{}");
		assertEquals(2, reports.stream().filter(r -> r.contains("OnExecute")).count());
		// Only the first answer for cb runs a script; a repeated answer, an id never handed out
		// and an answer passing 9 where the others pass 1 are dropped.
		wm.InvokeJavascriptCallback("[]", 1, cb, false);
		wm.InvokeJavascriptCallback("[]", 1, cb, false);
		wm.InvokeJavascriptCallback("[]", 1, other + 1, false);
		wm.InvokeJavascriptCallback("[]", 9, other, false);
		assertEquals(2, page(b).scripts.size());
	}

	@Test
	public void displaySettingsSetVisibilityZOrderAndHitBoxes()
	{
		EOSOverlayWebviewDisplaySettings s = new EOSOverlayWebviewDisplaySettings();
		// Hidden overlay: the background, loading bar and close button are GONE, and the web view
		// is INVISIBLE and takes no touches.
		s.bIsVisible = s.bHasCloseButton = s.bHasDarkenedBackground = false;
		EOSOverlayBrowser b = open(s);
		for (View v : new View[] {b.background, b.loadingBar, b.closeButton})
		{
			assertEquals(View.GONE, v.getVisibility());
		}
		assertEquals(View.INVISIBLE, b.webView.getVisibility());
		assertFalse(touch(b.webView, MotionEvent.ACTION_DOWN, 40, 40));
		s = new EOSOverlayWebviewDisplaySettings();
		s.ZIndex = 5;
		s.bHitBox = true;
		// At DPI scale 2, the box 10, 20, 100, 50 spans pixels 20 to 220 across and 40 to 140
		// down, so (220, 140) on its corner hits and (240, 140) misses.
		s.setHitBox(10, 20, 100, 50);
		assertTrue(wm.SetDisplaySettings(id, s));
		// The settings object is kept as given and applied to z order: the web view at z 5 and the
		// close button 0.1 above it.
		assertSame(s, wm.GetDisplaySettings(id));
		assertEquals(View.VISIBLE, b.webView.getVisibility());
		assertEquals(5f, b.webView.getZ(), 0);
		assertEquals(5.1f, b.closeButton.getZ(), 1e-6);
		ViewGroup root = (ViewGroup) b.webView.getParent();
		// The web view sits second from the top among the root's children.
		assertEquals(root.getChildCount() - 2, root.indexOfChild(b.webView));
		assertTrue(touch(b.webView, MotionEvent.ACTION_DOWN, 220, 140));
		assertFalse(touch(b.webView, MotionEvent.ACTION_DOWN, 240, 140));
		assertEquals(2f, wm.GetDPIScale(id), 0);
		EOSOverlayId none = new EOSOverlayId(1, 3);
		// An id with no browser gives NaN for the scale and false from SetDisplaySettings.
		assertTrue(Float.isNaN(wm.GetDPIScale(none)));
		assertFalse(wm.SetDisplaySettings(none, s));
	}

	@Test
	public void additionalHitBoxesReplaceTheHitBoxAndNoHitBoxTakesAll()
	{
		EOSOverlayBrowser b = open(null);
		// Without a hit box, the web view takes touches anywhere.
		assertTrue(touch(b.webView, MotionEvent.ACTION_DOWN, 600, 900));
		EOSOverlayWebviewDisplaySettings s = new EOSOverlayWebviewDisplaySettings();
		s.bHitBox = true;
		s.setHitBox(0, 0, 50, 50);
		s.addAdditionalHitBoxes(100, 100, 10, 10);
		wm.SetDisplaySettings(id, s);
		// Extra boxes replace the main one: (40, 40) lies in the main box yet misses, while (220,
		// 220) is the corner of the extra box at pixels 200 to 220.
		assertFalse(touch(b.webView, MotionEvent.ACTION_DOWN, 40, 40));
		assertTrue(touch(b.webView, MotionEvent.ACTION_DOWN, 220, 220));
		// Clearing the extra boxes in the kept settings object takes effect without another
		// SetDisplaySettings call.
		s.AdditionalHitBoxes.clear();
		assertTrue(touch(b.webView, MotionEvent.ACTION_DOWN, 40, 40));
	}

	@Test
	public void tapOnTheXEndsTheBrowser()
	{
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// With an accelerometer present, opening the browser registers one sensor listener and
		// closing it removes that listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		EOSOverlayBrowser b = open(null);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		EOSOverlayClosedButton x = b.closeButton;
		float cx = x.GetOriginX() + 15, cy = x.GetOriginY() + 15;
		assertTrue(touch(x, MotionEvent.ACTION_DOWN, cx, cy));
		// A 3-pixel slide still counts as a tap, so the up event closes the browser, drops its web
		// view and reports CLOSED.
		touch(x, MotionEvent.ACTION_UP, cx + 3, cy);
		assertNull(b.webView);
		assertNull(x.getParent());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		assertEquals("1 2 CLOSED", last(reports));
	}

	@Test
	public void dragMovesTheXOnlyInsideTheMargins()
	{
		EOSOverlayBrowser b = open(null);
		EOSOverlayClosedButton x = b.closeButton;
		float ox = x.GetOriginX(), oy = x.GetOriginY();
		// A touch away from the X is not taken.
		assertFalse(touch(x, MotionEvent.ACTION_DOWN, 5, 5));
		touch(x, MotionEvent.ACTION_DOWN, ox + 15, oy + 15);
		// A drag by -100, +50 moves the origin by the same amount.
		touch(x, MotionEvent.ACTION_MOVE, ox - 85, oy + 65);
		// A move 5000 pixels to the left leaves the origin where the previous move put it.
		touch(x, MotionEvent.ACTION_MOVE, ox - 5000, oy + 65);
		assertEquals(ox - 100, x.GetOriginX(), 0);
		assertEquals(oy + 50, x.GetOriginY(), 0);
		// Releasing after a drag does not close, so no CLOSED report follows.
		touch(x, MotionEvent.ACTION_UP, ox - 85, oy + 65);
		assertEquals("1 2 OnLoadURL true", last(reports));
	}

	boolean popUp(EOSOverlayBrowser b, String url)
	{
		WebView.WebViewTransport t = b.webView.new WebViewTransport();
		// onCreateWindow has to accept the pop-up and hand back a new web view through the
		// transport; shouldOverrideUrlLoading on that view decides where the link goes.
		assertTrue(page(b).getWebChromeClient().onCreateWindow(b.webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, t)));
		WebView w = t.getWebView();
		return ((ShadowRendererWebView) Shadow.extract(w)).getWebViewClient().shouldOverrideUrlLoading(w, request(url, true));
	}

	@Test
	public void popUpsOpenABrowserPermissionsAreDeniedAndConsoleLinesLogged() throws Exception
	{
		EOSOverlayBrowser b = open(null);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no installed activity resolves.
		shadowOf(activity.getApplication()).checkActivities(true);
		BrowserStandIn.install();
		// With a browser installed, the pop-up's URL opens there as an intent whose data is the
		// URL.
		assertTrue(popUp(b, URL));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse(URL), started.getData());
		assertEquals(BrowserStandIn.PACKAGE, started.resolveActivity(activity.getPackageManager()).getPackageName());
		WebChromeClient c = page(b).getWebChromeClient();
		boolean[] denied = {false};
		// Permission requests such as video capture are denied.
		c.onPermissionRequest(new PermissionRequest()
		{
			@Override public Uri getOrigin() { return Uri.parse(URL); }
			@Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
			@Override public void grant(String[] resources) { }
			@Override public void deny() { denied[0] = true; }
		});
		assertTrue(denied[0]);
		// Console levels map to log levels (LOG to INFO, WARNING to WARN, ERROR to ERROR, DEBUG to
		// DEBUG) under the tag EOSOverlayInternal, with a [console] marker.
		for (ConsoleMessage.MessageLevel l : new ConsoleMessage.MessageLevel[] {ConsoleMessage.MessageLevel.LOG, ConsoleMessage.MessageLevel.WARNING, ConsoleMessage.MessageLevel.ERROR, ConsoleMessage.MessageLevel.DEBUG})
		{
			assertTrue(c.onConsoleMessage(new ConsoleMessage("hi", "page.js", 1, l)));
		}
		assertEquals(List.of(Log.INFO, Log.WARN, Log.ERROR, Log.DEBUG), ShadowLog.getLogsForTag("EOSOverlayInternal").stream()
			.filter(l -> l.msg.contains("[console]")).map(l -> l.type).collect(Collectors.toList()));
	}

	@Test
	public void popUpWithNoBrowserGoesToTheClipboard()
	{
		EOSOverlayBrowser b = open(null);
		shadowOf(activity.getApplication()).checkActivities(true);
		// With no browser to resolve the intent, the pop-up is refused and its URL is copied to
		// the clipboard instead.
		assertFalse(popUp(b, URL));
		assertEquals(URL, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
	}
}

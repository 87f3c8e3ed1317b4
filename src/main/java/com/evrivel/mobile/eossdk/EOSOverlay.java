package com.evrivel.mobile.eossdk;

/**
 * The overlay's face to native code: native code drives WidgetManager and receives the On...
 * reports.
 */
public final class EOSOverlay
{
	public enum BrowserStatus
	{
		BEGIN_LOAD,
		END_LOAD,
		LOAD_ERROR,
		CLOSED,
		CRASHED
	}

	public static final EOSOverlayWidgetManager WidgetManager = new EOSOverlayWidgetManager();

	// Domains whose pages may have JavaScript evaluated in them.
	public static native String[] GetValidDomains();

	public static native void OnBrowserStatusChange(long instanceId, long browserId, BrowserStatus status);

	public static native void OnLoadURL(long instanceId, long browserId, boolean success);

	public static native void OnExecuteJavascriptFunction(long instanceId, long browserId, String json);

	public static native void OnEvaluateJavascriptResult(long instanceId, long browserId, long requestId, String result);
}

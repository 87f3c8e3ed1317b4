package com.evrivel.mobile.eossdk;

/**
 * A script waiting to be evaluated, kept with the callback id it reports back under.
 */
public final class EOSOverlayQueuedEvaluateJavascript {
	public final long callbackId;
	public final boolean isCallbackEnabled;
	public final String script;

	public EOSOverlayQueuedEvaluateJavascript(long callbackId, boolean isCallbackEnabled, String script) {
		this.callbackId = callbackId;
		this.isCallbackEnabled = isCallbackEnabled;
		this.script = script;
	}
}

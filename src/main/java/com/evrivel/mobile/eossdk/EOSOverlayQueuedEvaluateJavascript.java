package com.evrivel.mobile.eossdk;

/**
 * A script waiting to be evaluated, kept with its request id and whether its result is wanted.
 */
public final class EOSOverlayQueuedEvaluateJavascript {
	public final long requestId;
	public final boolean wantsResult;
	public final String script;

	public EOSOverlayQueuedEvaluateJavascript(long requestId, boolean wantsResult, String script) {
		this.requestId = requestId;
		this.wantsResult = wantsResult;
		this.script = script;
	}
}

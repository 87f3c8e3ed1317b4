/*
 * Exposes three methods to the overlay page's JavaScript, tagged in logs with the overlay id given
 * at construction: callback ids come from the shared EOSOverlay.WidgetManager, function calls go
 * back to it, and a fixed navigation height is returned.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.webkit.JavascriptInterface;

/*
 * Object exposed to the overlay page's JavaScript
 */
@SuppressWarnings({"unused"})
public final class EOSOverlayJavascriptInterface {
	public final EOSOverlayId OverlayId;

	public EOSOverlayJavascriptInterface(EOSOverlayId InOverlayId) {
		OverlayId = InOverlayId;
	}

	@JavascriptInterface
	public long GetNextJavascriptCallbackId() {
		// The id comes from the shared widget manager without this overlay's id, so it is not
		// scoped to one overlay.
		long NextCallbackId = EOSOverlay.WidgetManager.GetNextJavascriptCallbackId();
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + StringDecoder.decode(1326) + NextCallbackId);
		return NextCallbackId;
	}

	@JavascriptInterface
	public void OnExecuteJavascriptFunction(long InJavascriptCallbackId, String InJSONString) {
		EOSLog.OverlayInternal.VeryVerbose(OverlayId + StringDecoder.decode(1089) + InJavascriptCallbackId + ", JSONString: " + EOSLog.Redact(InJSONString));
		EOSOverlay.WidgetManager.OnExecuteJavascriptFunction(OverlayId, InJavascriptCallbackId, InJSONString);
	}

	@JavascriptInterface
	public String GetNavHeight() {
		return "48px";
	}
}

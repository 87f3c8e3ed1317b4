/*
 * Keeps one overlay browser per overlay id and runs the work that touches browsers on the
 * activity's UI thread. LoadURL calls createBrowser, which replaces any browser already registered
 * under that id. EndWebview closes and removes a browser, and the other request methods look it up
 * in the shared browsers map. OnExecuteJavascriptFunction records which overlay issued a callback
 * id before forwarding the call to EOSOverlay, and InvokeJavascriptCallback later removes that
 * record to route the reply back to the browser. Removing the record means each callback id can be
 * answered only once.
 */
package com.evrivel.mobile.eossdk;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public final class EOSOverlayWidgetManager
{
	/**
	 * At most one browser per id, because RegisterBrowser uses putIfAbsent and leaves an existing
	 * entry in place.
	 */
	public final ConcurrentHashMap<EOSOverlayId, EOSOverlayBrowser> browsers = new ConcurrentHashMap<>();
	/**
	 * Starts at 0; each GetNextJavascriptCallbackId call takes the current value and adds one.
	 */
	public final AtomicLong javascriptCallbackIdCounter = new AtomicLong();
	/**
	 * Pending callbacks, from OnExecuteJavascriptFunction until InvokeJavascriptCallback removes
	 * the entry.
	 */
	public final ConcurrentHashMap<Long, EOSOverlayId> overlayIdsByCallbackId = new ConcurrentHashMap<>();

	public EOSOverlayWidgetManager()
	{
	}

	// Creates and registers a new browser, closing any browser already registered for the same id
	private EOSOverlayBrowser createBrowser(EOSOverlayId inOverlayId, String inUrl, String inTitle, EOSOverlayWebviewDisplaySettings inDisplaySettings)
	{
		// The old browser must be unregistered first, or the putIfAbsent in RegisterBrowser would
		// refuse the new one.
		EOSOverlayBrowser TargetBrowser = FindBrowser(inOverlayId);
		if (TargetBrowser != null)
		{
			// The LoadURL request implies everything needs to be replaced with the incoming URL
			EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.NewBrowser, Received LoadURL request with browser already open. Closing existing browser, URL: " + EOSLog.Redact(inUrl));
			TargetBrowser.EndWebview(false);
			UnregisterBrowser(TargetBrowser);
		}
		TargetBrowser = new EOSOverlayBrowser(EOSSDK.GetActivity(), inOverlayId, inTitle, inDisplaySettings);

		// On failure the new browser is still returned and loaded by the caller, but FindBrowser
		// will not return it for this id.
		if (!RegisterBrowser(TargetBrowser, inOverlayId))
		{
			EOSLog.Overlay.Error(inOverlayId + " EOSOverlayWidgetManager.NewBrowser, Failed to create new Browser");
		}
		return TargetBrowser;
	}

	public void EndWebview(EOSOverlayId inOverlayId, long inRequestId)
	{
		// Nothing keeps the FutureTask, so the caller returns at once and the task's result is
		// never read.
		EOSSDK.GetActivity().runOnUiThread(new FutureTask<>(() -> {
			EOSOverlayBrowser TargetBrowser = FindBrowser(inOverlayId);
			if (TargetBrowser == null)
			{
				EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.EndWebview, No such browser can be found");
				return null;
			}

			TargetBrowser.EndWebview(false);
			UnregisterBrowser(TargetBrowser);

			return null;
		}));
	}

	public void EvaluateJS(EOSOverlayId inOverlayId, long inRequestId, String inJsCopy)
	{
		// The boolean the task returns is discarded, because no one holds the FutureTask.
		EOSSDK.GetActivity().runOnUiThread(new FutureTask<>(() -> {
			EOSOverlayBrowser TargetBrowser = FindBrowser(inOverlayId);
			if (TargetBrowser == null)
			{
				EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.EvaluateJS, Eval JS Failed because no such browser can be found, RequestId: " + inRequestId);
				return false;
			}

			return TargetBrowser.EvaluateJS(inRequestId, true, inJsCopy);
		}));
	}

	// Returns a browser if it's been registered as InstanceId+BrowserId, null if not
	public EOSOverlayBrowser FindBrowser(EOSOverlayId InOverlayId)
	{
		// Returns null for an unknown id; a null id makes ConcurrentHashMap.get throw
		// NullPointerException.
		return browsers.get(InOverlayId);
	}

	public float GetDPIScale(EOSOverlayId inOverlayId)
	{
		EOSOverlayBrowser TargetBrowser = FindBrowser(inOverlayId);
		if (TargetBrowser != null)
		{
			return TargetBrowser.GetDPIScale();
		}
		EOSLog.Overlay.Error("Failed to get DPI scale for " + inOverlayId);
		// NaN marks a missing browser; callers must test with Float.isNaN, since NaN never equals
		// itself.
		return Float.NaN;
	}

	public EOSOverlayWebviewDisplaySettings GetDisplaySettings(EOSOverlayId InOverlayId)
	{
		EOSOverlayBrowser TargetBrowser = FindBrowser(InOverlayId);
		if (TargetBrowser == null)
		{
			EOSLog.Overlay.Warning(InOverlayId + " EOSOverlayWidgetManager.GetDisplaySettings, No such browser can be found");
			return null;
		}

		return TargetBrowser.GetDisplaySettings();
	}

	public long GetNextJavascriptCallbackId()
	{
		// getAndIncrement returns the value from before the increment, so the ids handed out are
		// 0, 1, 2 and so on.
		return javascriptCallbackIdCounter.getAndIncrement();
	}

	public void InvokeJavascriptCallback(String inJsonEncodedArgs, long instanceId, long inCallbackId, boolean inWasCancelled)
	{
		EOSSDK.GetActivity().runOnUiThread(new FutureTask<>(() -> {
			// The entry is removed here, before the checks below, so even a rejected call uses up
			// the callback id.
			EOSOverlayId TargetId = RetrieveOverlayIdForCallback(inCallbackId);
			if (TargetId == null)
			{
				EOSLog.Overlay.Warning(EOSOverlayId.UnknownBrowserIdString(instanceId) + "EOSOverlayWidgetManager.InvokeJavascriptCallback, No such callback can be found, CallbackId: " + inCallbackId);
				return false;
			}
			else if (TargetId.InstanceId != instanceId)
			{
				// Rejects a reply whose instance id differs from the one recorded for this
				// callback id, for example an entry stored for instance 3 answered with instance
				// 5.
				EOSLog.Overlay.Warning(EOSOverlayId.UnknownBrowserIdString(instanceId) + "EOSOverlayWidgetManager.InvokeJavascriptCallback, Mismatch between stored InstanceId and calling InstanceId, Stored OverlayId: " + TargetId + ", CallbackId: " + inCallbackId);
				return false;
			}

			EOSOverlayBrowser TargetBrowser = FindBrowser(TargetId);
			if (TargetBrowser == null)
			{
				EOSLog.Overlay.Warning(TargetId + " EOSOverlayWidgetManager.InvokeJavascriptCallback, No such browser can be found");
				return false;
			}

			// The cancel flag is inverted, so a cancelled callback reaches the browser with false.
			return TargetBrowser.InvokeJavascriptCallback(inJsonEncodedArgs, inCallbackId, !inWasCancelled);
		}));
	}

	public void LoadURL(EOSOverlayId inOverlayId, String inUrl, String[] inAllowedOrigins, String inTitle, EOSOverlayWebviewDisplaySettings inDisplaySettings)
	{
		if (inDisplaySettings == null)
		{
			EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.LoadURL: no DisplaySettings, creating default ones instead");
		}
		// A default-initialized EOSOverlayWebviewDisplaySettings object is valid and doesn't trigger any changes in the overlay
		EOSOverlayWebviewDisplaySettings DisplaySettings = inDisplaySettings != null ? inDisplaySettings : new EOSOverlayWebviewDisplaySettings();

		EOSSDK.GetActivity().runOnUiThread(new FutureTask<>(() -> {
			// Built on the UI thread because the browser is constructed with the activity.
			EOSOverlayBrowser TargetBrowser = createBrowser(inOverlayId, inUrl, inTitle, DisplaySettings);
			TargetBrowser.LoadURL(inUrl, inAllowedOrigins, DisplaySettings);
			return null;
		}));
	}

	public void OnExecuteJavascriptFunction(EOSOverlayId inOverlayId, long inCallbackId, String inJson) 
	{
		// A callback id that is already pending is refused; the earlier entry stays and the call
		// is not forwarded, since its reply could not be routed.
		if (!StoreOverlayIdForCallback(inOverlayId, inCallbackId))
		{
			EOSLog.Overlay.Error(inOverlayId + " EOSOverlayWidgetManager.OnExecuteJavascriptFunction, StoreOverlayIdForCallback failed, CallbackId: " + inCallbackId + ", \n" + Log.getStackTraceString(new Exception()));
			return;
		}

		EOSOverlay.OnExecuteJavascriptFunction(inOverlayId.InstanceId, inOverlayId.BrowserId, inJson);
	}

	// Stores a browser if it's not already registered, returns true if no previous object was stored and the addition succeeded
	public boolean RegisterBrowser(EOSOverlayBrowser InBrowser, EOSOverlayId InBrowserId)
	{
		return browsers.putIfAbsent(InBrowserId, InBrowser) == null;
	}

	public EOSOverlayId RetrieveOverlayIdForCallback(long inCallbackId)
	{
		// Reading the entry consumes it, so a second lookup for the same id returns null.
		return overlayIdsByCallbackId.remove(inCallbackId);
	}

	public boolean SetDisplaySettings(EOSOverlayId inOverlayId, EOSOverlayWebviewDisplaySettings inDisplaySettings)
	{
		if (inDisplaySettings == null)
		{
			EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.SetDisplaySettings: no DisplaySettings, creating default ones instead");
		}
		// A default-initialized EOSOverlayWebviewDisplaySettings object is valid and doesn't trigger any changes in the overlay
		EOSOverlayWebviewDisplaySettings DisplaySettings = inDisplaySettings != null ? inDisplaySettings : new EOSOverlayWebviewDisplaySettings();

		// Unlike LoadURL, this lookup and the update run on the caller's thread.
		EOSOverlayBrowser TargetBrowser = FindBrowser(inOverlayId);
		if (TargetBrowser == null)
		{
			EOSLog.Overlay.Warning(inOverlayId + " EOSOverlayWidgetManager.SetDisplaySettings, No such browser can be found");
			return false;
		}

		TargetBrowser.SetDisplaySettings(DisplaySettings);
		return true;
	}

	// Stores an InOverlayId at InCallbackId if that id is not already stored, returns true if no previous object was stored and the addition succeeded
	public boolean StoreOverlayIdForCallback(EOSOverlayId inOverlayId, long inCallbackId)
	{
		return overlayIdsByCallbackId.putIfAbsent(inCallbackId, inOverlayId) == null;
	}

	// Forgets this Browser
	public boolean UnregisterBrowser(EOSOverlayBrowser InBrowser)
	{
		// Removes by the browser's own OverlayId, so whichever browser is currently registered
		// under that id is removed.
		return browsers.remove(InBrowser.OverlayId) != null;
	}
}

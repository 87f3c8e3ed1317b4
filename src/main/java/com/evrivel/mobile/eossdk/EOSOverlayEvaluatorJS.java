package com.evrivel.mobile.eossdk;

import java.util.ArrayList;

// State machine for managing Javascript evaluation in the WebView
// State:DEFERRED - Cache args and queue calls
// State:FORWARDED - Immediate evaluation in the WebView
public class EOSOverlayEvaluatorJS
{
	// Selects deferred or forwarding behavior for calls.
	// Must implement EvaluateJS().
	public interface IEvaluatorJS
	{
		/**
		 * Returns whether the script was accepted: queued while deferred, or handed to the WebView
		 * when forwarding.
		 */
		boolean EvaluateJS(long requestId, boolean wantsResult, String script);
		/**
		 * The default does nothing, so calling it while deferred leaves the queue intact.
		 */
		default void EvaluatePending()
		{
		}
	}

	public final EOSOverlayWebView webView;
	public final EOSOverlayId overlayId;
	public IEvaluatorJS currentEvaluator;

	// Stores Javascript messages to be sent by forwarding evaluator when enabled
	public final ArrayList<EOSOverlayQueuedEvaluateJavascript> queue = new ArrayList<>();

	// Deferred Mode (Default)
	//   1. Do not send any message until onPageStarted() switches to forwarding
	//   2. Cache messages into FIFO queue.
	public final IEvaluatorJS deferredEvaluator = new IEvaluatorJS()
	{
		@Override public boolean EvaluateJS(long requestId, boolean wantsResult, String script)
		{
			return queue.add(new EOSOverlayQueuedEvaluateJavascript(requestId, wantsResult, script));
		}
	};

	// Forwarding Mode
	//   1. Enabled by onPageStarted() for trusted domains
	//   2. Process queue of pending messages
	//   3. As messages arrive, they are evaluated in the WebView directly
	public final IEvaluatorJS forwardedEvaluator = new IEvaluatorJS()
	{
		@Override public boolean EvaluateJS(long requestId, boolean wantsResult, String script)
		{
			// The result arrives asynchronously and is passed to native code only when wantsResult
			// is set.
			webView.evaluateJavascript(script, (result) -> {
				EOSLog.OverlayInternal.VeryVerbose(overlayId + " EOSOverlayBrowser.EvaluateJS (Completed), RequestId: " + requestId + ", bWantsResult: " + wantsResult + ", EvalOutput: " + EOSLog.Redact(result));
				if (wantsResult)
				{
					EOSOverlay.OnEvaluateJavascriptResult(overlayId.InstanceId, overlayId.BrowserId, requestId, result);
				}
			});
			return true;
		}

		@Override public void EvaluatePending()
		{
			// Runs queued scripts in arrival order, then empties the queue. Forwarded EvaluateJS
			// never adds to the queue, so the loop is not disturbed.
			for (EOSOverlayQueuedEvaluateJavascript item : queue)
			{
				EvaluateJS(item.requestId, item.wantsResult, item.script);
			}
			queue.clear();
		}
	};

	public EOSOverlayEvaluatorJS(EOSOverlayWebView webView, EOSOverlayId overlayId)
	{
		this.webView = webView;
		this.overlayId = overlayId;
		currentEvaluator = deferredEvaluator;
	}

	// Activates message queueing while page is loading
	public IEvaluatorJS Defer()
	{
		// Switching back does not clear the queue, so older scripts wait alongside new ones.
		return currentEvaluator = deferredEvaluator;
	}

	// Evaluates calls immediately in the WebView
	public IEvaluatorJS Forward()
	{
		return currentEvaluator = forwardedEvaluator;
	}

	public IEvaluatorJS Get()
	{
		return currentEvaluator;
	}

	public boolean IsDeferred()
	{
		return currentEvaluator == deferredEvaluator;
	}

	public boolean IsForwarded()
	{
		return currentEvaluator == forwardedEvaluator;
	}
}

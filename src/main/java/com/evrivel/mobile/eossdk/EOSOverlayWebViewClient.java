/*
 * Reports the load lifecycle of one overlay WebView to EOSOverlay.OnBrowserStatusChange, using the
 * instance and browser ids of OverlayId. Page start, page finish and renderer loss are also
 * forwarded to the delegate. Every navigation stays in this WebView, only main-frame failures
 * count as load errors, and any SSL error cancels the load.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EOSOverlayWebViewClient extends WebViewClient {
    public final EOSOverlayId OverlayId;
    public final EOSOverlayWebViewClientDelegate delegate;

    public EOSOverlayWebViewClient(final EOSOverlayId InOverlayId, final EOSOverlayWebViewClientDelegate InDelegate) {
        this.OverlayId = InOverlayId;
        this.delegate = InDelegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Returning false keeps every link and redirect loading inside this WebView rather than
        // handing it to another app.
        return false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        EOSLog.OverlayInternal.Log(OverlayId + " EOSOverlayWebViewClient.onPageFinished, URL: " + EOSLog.Redact(url));
        super.onPageFinished(view, url);
        // A finish callback below full progress is only logged. END_LOAD and the delegate call
        // need progress of at least 100.
        if (view.getProgress() >= 100) {
            EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.END_LOAD);
            delegate.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        EOSLog.OverlayInternal.Log(OverlayId + " EOSOverlayWebViewClient.onPageStarted, URL: " + EOSLog.Redact(url));
        super.onPageStarted(view, url, favicon);
        // The delegate hears of the new URL before BEGIN_LOAD is reported.
        delegate.onPageStarted(url);
        EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.BEGIN_LOAD);
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        EOSLog.OverlayInternal.VeryVerbose(OverlayId + " EOSOverlayWebViewClient.onLoadResource, URL: " + EOSLog.Redact(url));
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        EOSLog.Overlay.Warning(OverlayId + " EOSOverlayWebViewClient.onReceivedError, IsMainFrame: " + request.isForMainFrame() + ", Request URL: " + EOSLog.Redact(request.getUrl().toString()) + ", Error Code: " + EOSLog.RedactInt(error.getErrorCode()) + ", Error: " + EOSLog.Redact(error.getDescription().toString()));
        super.onReceivedError(view, request, error);
        // Subresource failures such as a missing image are only logged; only a main-frame failure
        // reports LOAD_ERROR.
        if (request.isForMainFrame()) {
            EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.LOAD_ERROR);
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        EOSLog.Overlay.Error(OverlayId + StringDecoder.decode(608) + request.isForMainFrame() + ", Request URL: " + EOSLog.Redact(request.getUrl().toString()) + ", Error Status Code: " + EOSLog.RedactInt(errorResponse.getStatusCode()) + ", Error: " + EOSLog.Redact(errorResponse.getReasonPhrase()));
        super.onReceivedHttpError(view, request, errorResponse);
        // Applies the same main-frame rule as onReceivedError to HTTP error statuses such as 404
        // or 500.
        if (request.isForMainFrame()) {
            EOSOverlay.OnBrowserStatusChange(OverlayId.InstanceId, OverlayId.BrowserId, EOSOverlay.BrowserStatus.LOAD_ERROR);
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError") // cancel below
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        EOSLog.Overlay.Error(OverlayId + " EOSOverlayWebViewClient.onReceivedSslError, URL: " + EOSLog.Redact(error.getUrl()) + ", Primary Error: " + EOSLog.RedactInt(error.getPrimaryError()) + ", Error: " + EOSLog.Redact(error.toString()));
        // Cancelling stops the load without proceeding. No status change is reported from here,
        // unlike the other error callbacks.
        handler.cancel();  // Cancel the load on any SSL error
    }

    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
        // renderer crash or out of memory error
        EOSLog.Overlay.Error(OverlayId + " EOSOverlayWebViewClient.onRenderProcessGone, Browser termination unexpected. Sending crashed status, Detail: " + EOSLog.Redact(detail.toString()) + ", " + (detail.didCrash() ? "Unexpected crash" : "OOM"));
        super.onRenderProcessGone(view, detail);
        delegate.onRenderProcessGone();
        // Returning true tells the system the renderer loss was handled, so the app process keeps
        // running. This WebView can no longer render; the delegate was notified just above.
        return true;
    }
}

package com.evrivel.mobile.eossdk;

/**
 * Receives the page and renderer events of an EOSOverlayWebViewClient.
 */
public interface EOSOverlayWebViewClientDelegate
{
	void onPageFinished();

	void onPageStarted(String url);

	void onRenderProcessGone();
}

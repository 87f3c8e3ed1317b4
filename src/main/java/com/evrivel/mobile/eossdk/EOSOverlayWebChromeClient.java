/*
 * Handles browser-chrome callbacks for one overlay WebView. A request for a new window gets a
 * hidden WebView whose first navigation is handed to an external ACTION_VIEW activity. If no
 * activity accepts it, the URL is copied to the clipboard instead. File choosers, geolocation,
 * permission requests and JavaScript dialogs are logged as errors and then denied or left to
 * default handling. Console output is relayed to the overlay log at a matching level. The toast
 * field is shared by every popup this client creates, so a newer toast replaces an older one.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.PersistableBundle;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public final class EOSOverlayWebChromeClient extends WebChromeClient {
    public final EOSOverlayId OverlayId;
    public final Activity activity;
    /**
     * Holds the last toast shown for an unlaunchable URL so the next failure can cancel it first.
     */
    public Toast toast = null;

    public EOSOverlayWebChromeClient(final Activity InActivity, final EOSOverlayId InOverlayId) {
		OverlayId = InOverlayId;
        this.activity = InActivity;
	}

    @Override
    public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
        // This WebView is not added to any layout here; it only captures the URL the page opens in
        // its new window.
        final WebView browser = new WebView(view.getContext());
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // The flags open the URL in its own task, apart from the activity.
                // CATEGORY_BROWSABLE limits matches to activities that accept browsable links.
                final Intent intent = new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(request.getUrl());
                try {
                    activity.startActivity(intent);
                    // Returning true stops the popup from loading the URL, since another app now
                    // has it.
                    return true;
                } catch (final Exception e) {
                    EOSLog.Eos.Error( "Unable to find activity for launching URL. " + e.getMessage() );

                    final String url = request.getUrl().toString();

                    // Copy URL to clipboard and let the user know what to do.
                    final ClipboardManager clipboard = (ClipboardManager)view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if(clipboard != null) {
                        final ClipData clip = ClipData.newPlainText("epic_url", url);
                        final PersistableBundle extra = new PersistableBundle();
                        // ClipDescription.EXTRA_IS_SENSITIVE exists only from API 33. Older
                        // versions get the same key as a raw string, marking the URL as not
                        // sensitive.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extra.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, false);
                        } else {
                            extra.putBoolean("android.content.extra.IS_SENSITIVE", false);
                        }
                        clip.getDescription().setExtras(extra);
                        clipboard.setPrimaryClip(clip);
                    }
                    // Show the copied URL in a toast on Android 12L (API 32) and below
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        // Android 13 and later show their own clipboard confirmation, so the toast
                        // appears only on older versions. A toast still on screen is cancelled
                        // first so toasts do not queue.
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(view.getContext(), url, Toast.LENGTH_LONG);
                        toast.show();

                    }
                    // Returning false leaves the load to the popup, which the finally block
                    // destroys either way.
                    return false;
                } finally {
                    // we have the url, discard this webview
                    view.destroy();
                }
            }
        });

        // Hand the new WebView back to the requesting WebView
        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        // The transport carried in resultMsg is how the WebView receives its new window. Sending
        // the message completes the hand-off, and returning true reports that a window was
        // supplied.
        transport.setWebView(browser);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        EOSLog.OverlayInternal.VeryVerbose(OverlayId + StringDecoder.decode(152) + newProgress + "%" );
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // File choosing is not supported
        EOSLog.Overlay.Error(OverlayId + StringDecoder.decode(1003));
        // Returning false declines the chooser, so filePathCallback must not be invoked.
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The web page has asked for geolocation access
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onGeolocationPermissionsShowPrompt");
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // deny all permission requests
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onPermissionRequest");
        // Every resource the page asks for is refused outright.
        request.deny();
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // A pending permission request was cancelled
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onPermissionRequestCanceled");
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A call to window.alert() wants a dialog box shown with a blocking "OK"
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onJsAlert");
        // Returning false here and in the other dialog callbacks leaves the dialog to the
        // WebView's default handling; these callbacks only add an error log.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // A call to window.confirm() wants a dialog box shown with a blocking "OK" and "Cancel"
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onJsConfirm");
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A call to window.prompt() wants a dialog box shown with a blocking "OK" and "Cancel", as well as a text box for input
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onJsPrompt");
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // The page wants a dialog asking if the user wants to navigate away from this page
        EOSLog.Overlay.Error(OverlayId + " EOSWebChromeClient unexpected onJsBeforeUnload");
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only the message text is redacted; the line number and source id are appended as they
        // are.
        final String logMessage = OverlayId + " EOSWebChromeClient, [console] " + EOSLog.Redact(consoleMessage.message()) + " at " + consoleMessage.lineNumber() + ": " + consoleMessage.sourceId();
        // All five console levels are mapped: TIP and LOG share the normal level, and DEBUG drops
        // to Verbose.
        switch (consoleMessage.messageLevel()) {
            case TIP:
            case LOG:
                EOSLog.OverlayInternal.Log(logMessage);
                break;
            case WARNING:
                EOSLog.OverlayInternal.Warning(logMessage);
                break;
            case ERROR:
                EOSLog.OverlayInternal.Error(logMessage);
                break;
            case DEBUG:
                EOSLog.OverlayInternal.Verbose(logMessage);
                break;
        }
        // Returning true marks the message handled, so the WebView does not print it itself.
        return true;
    }
}

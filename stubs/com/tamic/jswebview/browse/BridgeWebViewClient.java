// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: the page client that
// sets up the page's side of the bridge once a page has loaded, shows the screen's error page when a
// load fails and loads links with the screen's headers.
package com.tamic.jswebview.browse;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public abstract class BridgeWebViewClient extends WebViewClient {

    /**
     * This stub ignores the web view it is given, while the library's client keeps it to handle
     * the bridge's messages.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }

    /** The page to show instead of one that failed to load, or null. */
    public abstract String onPageError(String failingUrl);

    /** The headers to load a link with, or null for none. */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BridgeWebView.PAGE_SCRIPT, null);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            String errorPage = onPageError(request.getUrl().toString());
            if (errorPage != null) {
                view.loadUrl(errorPage);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers == null) {
            return false;
        }
        view.loadUrl(url, headers);
        return true;
    }
}

// Stand-in for JsWebView's ProgressBarWebView (com.tamic.jswebview), which is not served: a bridge
// web view with its load progress bar above it, whose pages call the native handlers registered here.
package com.tamic.jswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.browse.JsHandler;

import java.util.List;

public class ProgressBarWebView extends FrameLayout {

    private final BridgeWebView webView;
    private final NumberProgressBar progressBar;

    public ProgressBarWebView(Context context) {
        this(context, null);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BridgeWebView(context);
        progressBar = new NumberProgressBar(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public NumberProgressBar getProgressBar() {
        return progressBar;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Lets the page call each named handler. */
    public void registerHandlers(List<String> handlerNames, JsHandler handler) {
        for (String name : handlerNames) {
            webView.registerHandler(name, handler);
        }
    }
}

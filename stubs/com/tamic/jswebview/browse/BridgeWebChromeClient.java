// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: shows a page's load
// progress on the web view's progress bar and hides the bar once the page is in.
package com.tamic.jswebview.browse;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tamic.jswebview.view.NumberProgressBar;

public class BridgeWebChromeClient extends WebChromeClient {

    private final NumberProgressBar progressBar;

    public BridgeWebChromeClient(NumberProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}

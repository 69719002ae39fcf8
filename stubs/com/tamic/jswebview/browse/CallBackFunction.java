// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: answers the page's
// call of a native handler.
package com.tamic.jswebview.browse;

public interface CallBackFunction {
    void onCallBack(String data);
}

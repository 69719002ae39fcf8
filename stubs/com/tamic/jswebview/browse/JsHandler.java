// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: the native side of
// the handlers a page calls by name through WebViewJavascriptBridge.callHandler.
package com.tamic.jswebview.browse;

public interface JsHandler {
    void OnHandler(String handlerName, String responseData, CallBackFunction function);
}

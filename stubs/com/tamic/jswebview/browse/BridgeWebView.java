// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: a WebView whose pages
// call native handlers by name (WebViewJavascriptBridge.callHandler(name, data, callback)) through a
// JavaScript interface, and get each handler's answer back in their callback.
package com.tamic.jswebview.browse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String INTERFACE = "WebViewJavascriptBridgeNative";
    /** Run in each page once loaded: the page's side of the bridge. */
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var n=0,cbs={};"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='cb'+(n++);cbs[id]=cb;"
            + INTERFACE + ".send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), INTERFACE);
    }

    /** What the page's side of the bridge calls. */
    public final class PageInterface {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainThread.post(() -> dispatch(handlerName, data, callbackId));
        }
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        handlers.put(handlerName, handler);
    }

    private void dispatch(String handlerName, String data, String callbackId) {
        JsHandler handler = handlers.get(handlerName);
        if (handler != null) {
            handler.OnHandler(handlerName, data, answer -> evaluateJavascript("WebViewJavascriptBridge._answer("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null));
        }
    }
}

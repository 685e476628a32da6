// Stand-in for com.github.lzyzsd:jsbridge 1.0.4 (BridgeWebView), not the real library.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a message bridge to the page. Messages are JSON objects {handlerName, data,
 * callbackId} and replies {responseId, responseData}. Native to page: the page's
 * window.WebViewJavascriptBridge._handleMessageFromNative; page to native: a "yy://return/" url
 * holding the url-encoded JSON array of messages. The page script is put in after each load, and
 * messages sent before the first load are held until then.
 */
public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    static final String RETURN_SCHEME = "yy://return/";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cbs={},uid=1,f=null,dh=null;"
            + "function send(m,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();cbs[id]=cb;m.callbackId=id;}q.push(m);"
            + "if(!f){f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);}"
            + "var s=JSON.stringify(q);q=[];f.src='" + RETURN_SCHEME + "'+encodeURIComponent(s);}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(fn){dh=fn;},registerHandler:function(n,fn){h[n]=fn;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},send:function(d,cb){send({data:d},cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=cbs[m.responseId];delete cbs[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var fn=m.handlerName?h[m.handlerName]:dh;if(fn)fn(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * The library starts with a default handler that answers any message without a handler name;
     * in this stub it stays null until set, so such messages get no reply.
     */
    private BridgeHandler defaultHandler;
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        setup();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Unlike the library, this stub leaves the scroll bars on and does not turn on WebView
     * contents debugging.
     */
    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        try {
            JSONObject message = new JSONObject();
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            queueMessage(message);
        } catch (JSONException ignored) {
            // put with string keys and values does not throw
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The library passes the message on only when called on the main thread; this stub hands
        // every call to evaluateJavascript.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    void onBridgePageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /** Handles the messages a "yy://return/" url carries: replies to native calls and calls of native handlers. */
    void handlerReturnData(String url) {
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(url.substring(RETURN_SCHEME.length()), "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                if (responseId != null) {
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(message.optString("responseData", null));
                    }
                    continue;
                }
                String callbackId = message.optString("callbackId", null);
                CallBackFunction responder = callbackId == null ? data -> { } : data -> {
                    try {
                        queueMessage(new JSONObject().put("responseId", callbackId).put("responseData", data));
                    } catch (JSONException ignored) {
                        // put with string keys and values does not throw
                    }
                };
                String handlerName = message.optString("handlerName", null);
                BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
                if (handler != null) {
                    handler.handler(message.optString("data", null), responder);
                }
            }
        } catch (JSONException | UnsupportedEncodingException ignored) {
            // a malformed message is dropped
        }
    }
}

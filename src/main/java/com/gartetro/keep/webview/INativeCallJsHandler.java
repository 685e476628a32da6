package com.gartetro.keep.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Receives a named JS call with its data and the callback used to reply.
 */
interface INativeCallJsHandler {
    /**
     * @param function callback of function
     */
    void OnHandler(String functionName, String data, CallBackFunction function);
}

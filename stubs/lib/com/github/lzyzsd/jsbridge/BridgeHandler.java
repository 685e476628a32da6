// Stand-in for com.github.lzyzsd:jsbridge 1.0.4 (BridgeHandler), not the real library.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

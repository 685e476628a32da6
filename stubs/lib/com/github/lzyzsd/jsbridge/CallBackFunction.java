// Stand-in for com.github.lzyzsd:jsbridge 1.0.4 (CallBackFunction), not the real library.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

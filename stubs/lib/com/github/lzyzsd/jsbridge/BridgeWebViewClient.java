// Stand-in for com.github.lzyzsd:jsbridge 1.0.4 (BridgeWebViewClient), not the real library.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Takes the page's "yy://return/" messages to the bridge and sets up the page side of the bridge
 * once a page has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.RETURN_SCHEME)) {
            webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith(BridgeWebView.SCHEME)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onBridgePageFinished();
    }
}

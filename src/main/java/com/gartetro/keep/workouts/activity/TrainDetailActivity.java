/*
 * Shows a training detail page whose HTML arrives in the "train_detail" intent extra, inside a
 * WebView. The HTML is prefixed with a head that links a local stylesheet before it is loaded. A
 * WebViewClient and two flags decide what happens to link clicks. Clicks are swallowed until the
 * WebView reports the first page finished; after that they go to SchemaRouter2 instead of the
 * WebView. Closing by the close image, the back key or finish() always plays a slide-out exit
 * animation.
 */
package com.gartetro.keep.workouts.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gartetro.framework.annotation.Page;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.schema.SchemaRouter2;

@Page
public class TrainDetailActivity extends BaseCompatActivity {

    private WebView   webView;

    /**
     * Raw HTML from the intent; when it is null or empty, setupWebView leaves the WebView
     * unconfigured and nothing is loaded.
     */
    private String    detailHtml;

    private boolean   isLoading;

    /**
     * Set on the first onPageFinished and never cleared, so shouldOverrideUrlLoading blocks only
     * navigation attempted before then.
     */
    private boolean   pageFinished;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);

        webView = (WebView) findViewById(R.id.web_view_train_detail);
        ((ImageView) findViewById(R.id.img_train_detail_close)).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        detailHtml = intent.getExtras().getString("train_detail");
        setupWebView();
        // Set after the load call is queued; onPageFinished arrives asynchronously and clears it.
        isLoading = true;

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (!TextUtils.isEmpty(detailHtml)) {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(false);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // Inject the local stylesheet right after the opening <html> tag, or at the start if there is none
            StringBuffer buf = new StringBuffer(detailHtml);
            // Without a tag the head goes at offset 0; with "<html><body>…" indexOf gives 0 and 0
            // + 6 (the tag length) puts the head right after "<html>".
            int head = buf.indexOf("<html>");
            head = head < 0 ? 0 : head + 6;
            buf.insert(
                    head,
                    "<head><link rel=\"stylesheet\" href=\"file:///android_asset/wostyle.css\" type=\"text/css\" /></br></br></br></br></head>");
            // The HTML is passed as a string, so the base URL is what relative links and scripts
            // inside it resolve against.
            webView.loadDataWithBaseURL("http://static.example", buf.toString(), "text/html", "UTF-8", null);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Returning true consumes the long press, so the WebView shows no selection or context
            // menu.
            webView.setOnLongClickListener(view -> true);
            webView.setWebViewClient(new CustomWebViewClient());

        }
    }

    @Override
    public void finish() {
        super.finish();
        // A zero enter animation with a bottom slide-out, applied on every close path because they
        // all go through finish().
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() runs first, then the event still reaches the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Block navigation until the first page is done; afterwards route links through the schema handler
            if (!pageFinished) {
                return true;
            }
            if (isLoading) {
                return false;
            }
            SchemaRouter2.INSTANCE.openSchema(TrainDetailActivity.this, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // From here on, link clicks are no longer blocked outright.
            pageFinished = true;
            if (isLoading) {
                isLoading = false;
            }
        }
    }

}

/*
 * Fragment that inflates a layout holding a KeepWebView and a title bar, loads the URL passed in
 * its arguments, and hands the title bar and title resource to initHeader.
 */
package com.gartetro.keep.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.gartetro.keep.activity.LifecycleLogFragment;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.featurebase.R;

public class WebViewFragment extends LifecycleLogFragment {
    @StringRes
    private int toolbarTitleRes;

    KeepWebView webViewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_web_view, container, false);
        webViewContent = rootLayout.findViewById(R.id.web_view_content);
        // Must follow the findViewById above because it loads the URL into webViewContent, and
        // precede initHeader, which receives the title it sets.
        parseArguments();
        initHeader((CustomTitleBarItem) rootLayout.findViewById(R.id.headerView), toolbarTitleRes);
        return rootLayout;
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        final String url = args.getString("ARGUMENT_WEB_VIEW_URL");
        if (!TextUtils.isEmpty(url)) {
            webViewContent.smartLoadUrl(url);
        }

        // getInt yields 0 when the key is missing, and the field also stays 0 when there are no
        // arguments; an empty URL is skipped without loading.
        toolbarTitleRes = args.getInt("ARGUMENT_WEB_TOOLBAR_TITLE");
    }

}

/*
 * Provides a text tab view that is created by inflating a layout and then given its label; the
 * three constructors only pass through to the text view so the layout inflater can build it.
 */
package com.gartetro.keep.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.featurebase.R;

public class BadgesTabView extends AppCompatTextView {
    public BadgesTabView(Context context) {
        super(context);
    }

    public BadgesTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgesTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BadgesTabView create(Context context, String text) {
        return inflateWithText(context, text);
    }

    private static BadgesTabView inflateWithText(Context context, String text) {
        // The cast requires the root view of layout_badge_tab_view to be a BadgesTabView; any
        // other root throws ClassCastException.
        BadgesTabView tab = (BadgesTabView) ViewUtils.newInstance(context, R.layout.layout_badge_tab_view);
        tab.setText(text);
        return tab;
    }

}

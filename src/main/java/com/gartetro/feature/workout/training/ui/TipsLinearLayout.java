/*
 * Rebuilds its children from a list of tip strings, inflating one TextView for each non-empty tip
 * from the layout resource set in XML. A tip that starts with a digit gets a period inserted after
 * its leading digits before it is shown.
 */
package com.gartetro.feature.workout.training.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.feature.workout.R;

import java.util.List;

public class TipsLinearLayout extends LinearLayout {
    private final int tipTextLayout;

    public TipsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TipsLinearLayout);
        // The id is 0 when the tip_text_layout attribute is not set.
        tipTextLayout = ta.getResourceId(R.styleable.TipsLinearLayout_tip_text_layout, 0);
        ta.recycle();
    }

    public void setTips(List<String> tips) {
        // Existing tips are removed first, so each call replaces the whole list.
        removeAllViews();

        TextView tipView;
        for (String tip : tips) {
            // The view is inflated with this layout as parent but not attached, so the item's
            // layout params apply; a view inflated for an empty tip is simply not added.
            tipView = (TextView) LayoutInflater.from(getContext()).inflate(tipTextLayout, this, false);

            if (!TextUtils.isEmpty(tip)) {
                // 数字开头的提示，在数字后插入"."
                for (int i = 0; i < tip.length(); i++) {
                    // The period goes before the first non-digit, so "12abc" becomes "12.abc"; an
                    // all-digit tip such as "42" is left unchanged.
                    if (Character.isDigit(tip.charAt(0)) && !Character.isDigit(tip.charAt(i))) {
                        StringBuffer sb = new StringBuffer(tip);
                        sb.insert(i, ".");
                        tip = String.valueOf(sb);
                        break;
                    }
                }
                tipView.setText(tip);
                tipView.setGravity(Gravity.LEFT);
                addView(tipView);
            }
        }
    }
}

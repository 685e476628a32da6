/*
 * A text view used as one share cell. Each constructor applies the same style: centred text at 10
 * sp in the gray_33 colour. The one-argument constructor is package-private, so it is meant for
 * ShareAdapter, and getView returns the view itself for the presenter framework.
 */
package com.gartetro.keepshare;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;

/**
 * 分享用于的view
 */

public class ShareItemView extends AppCompatTextView implements PresenterView {
    ShareItemView(@NonNull Context context) {
        super(context);
        applyStyle(context);
    }

    public ShareItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public ShareItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(ContextCompat.getColor(context, R.color.gray_33));
    }

    @Override
    public View getView() {
        return this;
    }
}

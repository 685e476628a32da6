/*
 * A row that shows one image, with a loading spinner and an error icon stacked over it in a
 * FrameLayout. onFinishInflate stores the three children in public fields. ImagePagerItemPresenter
 * then loads into imageView and switches the spinner and icon as the load proceeds. getSideMargin
 * reads a margin dimension resource as whole pixels.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;

public class TimelineSingleImageView extends FrameLayout implements PresenterView, ItemView {

    /**
     * All three fields are null until onFinishInflate runs. ImagePagerItemPresenter's constructor
     * dereferences loadErrorIcon, so that presenter needs an inflated instance.
     */
    public KeepImageView imageView;
    public ProgressBar loadingProgress;
    public ImageView loadErrorIcon;

    public TimelineSingleImageView(@NonNull Context context) {
        super(context);
    }

    public TimelineSingleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineSingleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimelineSingleImageView inflate(ViewGroup parent) {
        return (TimelineSingleImageView) ViewUtils.inflate(parent, R.layout.layout_social_single_image_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.keepImageView);
        loadingProgress = findViewById(R.id.loadingProgress);
        loadErrorIcon = findViewById(R.id.loadError);
    }

    public int getSideMargin() {
        // getDimensionPixelSize converts the dimension to whole pixels for the current display, so
        // the result differs with screen density.
        return getResources().getDimensionPixelSize(R.dimen.general_margin_left_right);
    }

    @Override
    public View getView() {
        return this;
    }
}

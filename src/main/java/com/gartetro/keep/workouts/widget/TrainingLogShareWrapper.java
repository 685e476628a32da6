/*
 * A share section for the training log screen. It shows a title and a row of share icons produced
 * by ShareWrapperHelper. Its child views and the helper are set up only in onFinishInflate, so it
 * must be inflated from XML before shareEntity or showAnimated is called. Icon clicks come back
 * through onItemClick and are forwarded to an optional ShareClickListener.
 */
package com.gartetro.keep.workouts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.commonui.utils.AnimatorUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keepshare.ShareEntityData;
import com.gartetro.keepshare.ShareUtils;
import com.gartetro.keepshare.ShareWrapperHelper;

import java.util.List;

/**
 * 训练日志页面的分享模块
 */

public class TrainingLogShareWrapper extends LinearLayout implements PresenterView,
                            ShareWrapperHelper.ItemClickListener{
    private TextView titleView;
    private LinearLayout shareContainer;
    /**
     * Created in initViews with the inflated context; the constructors alone leave it null.
     */
    private ShareWrapperHelper shareHelper;
    /**
     * May stay null; clicks are then dropped.
     */
    private ShareClickListener itemClickListener;

    public interface ShareClickListener{
        void onClick(ShareEntityData entityData);
    }

    public TrainingLogShareWrapper(Context context) {
        super(context);
    }

    public TrainingLogShareWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(ShareClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation has added the children, which is why this is
        // not done in the constructors.
        initViews();
    }

    private void initViews(){
        titleView = findViewById(R.id.img_training_log_share_title);
        shareContainer = findViewById(R.id.shareContainer);
        shareHelper = new ShareWrapperHelper(getContext(), 5);
        shareHelper.setItemClickListener(this);
    }

    public void shareEntity(ShareUtils.Builder shareBuilder, ShareEntityData entityData) {
        shareHelper.share(shareBuilder, entityData);
    }

    public void showAnimated() {
        setVisibility(VISIBLE);
        // Each call asks the helper for new icon views and appends them, so calling this twice
        // adds a second set of icons.
        addImages(shareHelper.createViews());
        // The title starts 30 dp above its place and slides down to 0 while fading to full alpha,
        // both over 500 ms.
        float offset = ViewUtils.dpToPx(getContext(), 30.0f);
        titleView.animate().alpha(1f).setDuration(500L);
        AnimatorUtils.animateTranslationY(titleView, -offset, 0f, 500L);
    }

    private void addImages(List<KeepImageView> shareIconList) {
        for (KeepImageView shareIcon : shareIconList) {
            shareContainer.addView(shareIcon);
            // Each icon runs its own scale-and-fade entry as it is added.
            AnimatorUtils.scaleInWithFade(shareIcon);
        }
    }

    @Override
    public void onItemClick(ShareEntityData entityData) {
        if (itemClickListener != null) {
            itemClickListener.onClick(entityData);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Inflates the banner layout into this frame, hides its dot indicator, and sizes the pager and its
 * mask image to a height taken from the screen width. Both constructors run initViews, which looks
 * up the child views and then calls updateBannerHeight. setNeedTopDivider changes a flag and
 * recomputes the height, adding 12dp for each divider flag that is set.
 */
package com.gartetro.keep.uilib.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.R;
import com.gartetro.keep.common.utils.ViewUtils;

public class BannerView extends FrameLayout {

    private int indicatorIndex = 0;
    private int lastIndex = 0;
    private ViewPager viewPager;
    private ImageView maskImage;
    private int bannerHeight;
    private boolean needTopDivider;
    private boolean needBottomDivider;

    public BannerView(Context context) {
        super(context);
        initViews(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, null);
    }

    public void setNeedTopDivider(boolean needTopDivider) {
        this.needTopDivider = needTopDivider;
        updateBannerHeight();
    }

    /**
     * The mask image gets the same height as the pager so that it covers the pager exactly; both
     * are set by changing the existing layout params in place.
     */
    private void updateBannerHeight() {
        int offset = 0;
        if (needTopDivider) {
            offset += ViewUtils.dpToPx(getContext(), 12f);
        }
        if (needBottomDivider) {
            offset += ViewUtils.dpToPx(getContext(), 12f);
        }
        // Multiplying before dividing keeps integer precision: a 1080px-wide screen gives 34 *
        // 1080 / 75 = 36720 / 75 = 489 (rounded down from 489.6), plus 12dp for each divider flag
        // that is set.
        int height = 34 * ViewUtils.getScreenWidth(getContext()) / 75 + offset;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = height;
        bannerHeight = lp.height;
        maskImage.getLayoutParams().height = bannerHeight;
    }

    private void initViews(Context context, View view) {
        View v;
        if (view != null) {
            v = view;
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_bannerview_layout, this);
        }
        viewPager = (ViewPager) v.findViewById(R.id.vp_banner);
        LinearLayout indicator = (LinearLayout) v.findViewById(R.id.ll_banner_dot_area);
        maskImage = (ImageView) v.findViewById(R.id.mask_banner);
        // The dot indicator stays hidden whatever the layout declares.
        indicator.setVisibility(View.GONE);
        // This must run after viewPager and maskImage are assigned above, because
        // updateBannerHeight reads both of their layout params.
        updateBannerHeight();

    }

}

/*
 * ViewPager whose swiping can be switched off and whose programmatic page changes can be made
 * instant. While canScroll is false both touch methods return false, so the pager neither
 * intercepts nor handles drags, and children still receive their touches.
 */
package com.gartetro.keep.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 继承于ViewPager, 新增关于是否可以滑动以及点击底部子菜单点击时是否做滑动效果
 *
 */
public class CommonViewPager extends ViewPager {

    private boolean canScroll = true;
    /** onItemSclected点击bottom item时是否做滑动效果 */
    private boolean smoothScroll = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可滚动
     * @param isScroll true可滚动
     */
    public void setCanScroll(boolean isScroll) {
        canScroll = isScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Single-argument page changes use the smoothScroll flag, so with it false they jump
        // without animation; the two-argument overload is unaffected.
        setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

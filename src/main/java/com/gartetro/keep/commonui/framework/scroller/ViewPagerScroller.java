/*
 * Gives ViewPager page changes a fixed animation time. It uses reflection to replace the pager's
 * private scroller with one that applies its own duration to every scroll.
 */
package com.gartetro.keep.commonui.framework.scroller;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 滑动时间修改控件
 */
public class ViewPagerScroller {

    /**
     * 给ViewPager设置一个scroller
     */
    public static void installScroller(Context context, ViewPager pager) {
        try {
            Class<?> viewpager = ViewPager.class;
            // Depends on this private field name; if the lookup or assignment throws, the stack
            // trace is printed and the pager keeps its default scroller.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(context, new AccelerateDecelerateInterpolator());
            scroller.set(pager, durationScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个变速Scroller类
     */
    static class DurationScroller extends Scroller {

        /**
         * Duration in milliseconds, used for every scroll whatever the pager asks for.
         */
        private int duration = 800;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored; a pager asking for 200 ms still scrolls for 800
            // ms.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}

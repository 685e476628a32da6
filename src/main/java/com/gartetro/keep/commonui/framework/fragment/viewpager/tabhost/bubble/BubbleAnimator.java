/*
 * Plays the select or unselect animation resource on a tab view, but only when that view is a
 * BubbleView. Any other view is left untouched.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.bubble;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.gartetro.keep.commonui.R;

public class BubbleAnimator {

    public static void playBubbleAnimation(int i, View view, boolean isSelected) {
        if (view instanceof BubbleView) {
            if (isSelected) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(view.getContext(), R.anim.ui_framework__tab_bubble_text_anim_select));
            } else {
                view.startAnimation(
                        AnimationUtils.loadAnimation(view.getContext(), R.anim.ui_framework__tab_bubble_text_anim_unselect));
            }
        }
    }
}

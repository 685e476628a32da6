/*
 * A lookup table from AppBarStateChangeListener.State ordinals to switch case numbers. Only
 * COLLAPSED maps to 1, and every other state keeps the default 0.
 */
package com.gartetro.keep.workouts.fragment;

import com.gartetro.keep.commonui.utils.AppBarStateChangeListener;

/**
 * AppBarStateChangeListener.State 的 switch 映射表
 */
public final class AppBarStateSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$commonui$utils$AppBarStateChangeListener$State = new int[AppBarStateChangeListener.State.values().length];

    static {
        $SwitchMap$com$gartetro$keep$commonui$utils$AppBarStateChangeListener$State[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 1;
    }
}

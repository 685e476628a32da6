/*
 * Translates App constants to case numbers through their ordinals: training 1, yoga 2, women 3;
 * the array is sized so that every ordinal fits.
 */
package com.gartetro.keep.plan.fragment;

import com.gartetro.keep.common.utils.App;

public final class PlanFragmentAppTypeSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

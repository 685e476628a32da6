/*
 * Holds one ordinal-indexed array that maps App.training, App.yoga and App.women to 1, 2 and 3;
 * any other constant reads the default 0.
 */
package com.gartetro.keep.plan.fragment;

import com.gartetro.keep.common.utils.App;

public final class PlanFragmentAppKindSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

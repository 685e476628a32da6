/*
 * Turns an App constant's ordinal into a case number for one switch: training gives 1, yoga 2 and
 * women 3, and any other constant reads the default 0.
 */
package com.gartetro.keep.plan.mvp.presenter;

import com.gartetro.keep.common.utils.App;

// Case index table for switches over App.
public final class MvpAppSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

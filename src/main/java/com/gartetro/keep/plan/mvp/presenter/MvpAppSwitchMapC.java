/*
 * Indexes an array as long as App.values() by App ordinal. The static block writes 1, 2 and 3 for
 * training, yoga and women, and every other slot stays 0.
 */
package com.gartetro.keep.plan.mvp.presenter;

import com.gartetro.keep.common.utils.App;

// Case index table for switches over App.
public final class MvpAppSwitchMapC {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

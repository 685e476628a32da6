/*
 * Maps App ordinals to case numbers through two int arrays, each sized to App.values() and filled
 * the same way in the static block: training gets 1, yoga 2 and women 3.
 */
package com.gartetro.keep.plan.helper;

import com.gartetro.keep.common.utils.App;

// Case index tables for switches over App.
public final class PlanHelperAppSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App$;

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
        // The second table is created here rather than at its declaration. Any App constant other
        // than the three listed keeps the array default 0, which matches none of these labels.
        $SwitchMap$com$gartetro$keep$common$utils$App$ = new int[App.values().length];
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.women.ordinal()] = 3;
    }
}

/*
 * Maps the App constants training, yoga and women to 1, 2 and 3 in two ordinal-indexed arrays that
 * hold identical numbers.
 */
package com.gartetro.keep.plan.fragment;

import com.gartetro.keep.common.utils.App;

public final class PlanFragmentAppDualSwitchMap {
    /**
     * Any other App constant reads 0 here and in the second array, because only three slots are
     * assigned.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App$;

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$common$utils$App$ = new int[App.values().length];
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.women.ordinal()] = 3;
    }
}

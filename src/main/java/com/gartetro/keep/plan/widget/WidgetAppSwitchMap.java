/*
 * Gives one switch over App its case numbers: the slot at each constant's ordinal holds 1 for
 * training, 2 for yoga, 3 for women, and 0 otherwise.
 */
package com.gartetro.keep.plan.widget;

import com.gartetro.keep.common.utils.App;

// Case index table for switches over App.
public final class WidgetAppSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

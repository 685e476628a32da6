/*
 * Maps each App constant's ordinal to a switch case number: women to 1, yoga to 2, and every other
 * constant stays 0.
 */
package com.gartetro.keep.commonui.utils;

import com.gartetro.keep.common.utils.App;

public final class AppOrdinalMap {
    // Switch case index for each App constant
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
    }
}

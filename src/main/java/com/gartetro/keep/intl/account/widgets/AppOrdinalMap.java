/*
 * Assigns case numbers to App constants by ordinal: training is 1, yoga 2 and women 3, while any
 * other constant reads 0, the default value of a new int array.
 */
package com.gartetro.keep.intl.account.widgets;

import com.gartetro.keep.common.utils.App;

/**
 * Maps {@link App} ordinals to switch case indices.
 */
public final class AppOrdinalMap {

    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
    }
}

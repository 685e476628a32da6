/*
 * Keeps three separate App ordinal tables, each sized to App.values() and each mapping training,
 * yoga and women to 1, 2 and 3. Each switch can therefore read its own array and get the same
 * labels.
 */
package com.gartetro.keep.plan.widget;

import com.gartetro.keep.common.utils.App;

// Case index tables for switches over App.
public final class WidgetAppSwitchMapB {
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App = new int[App.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App$;
    public static final int[] $SwitchMap$com$gartetro$keep$common$utils$App$$;

    static {
        $SwitchMap$com$gartetro$keep$common$utils$App[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App[App.women.ordinal()] = 3;
        // The second and third tables have no initializer at their declaration, so each must be
        // created here before its slots are written. Each final field is assigned exactly once, in
        // this order, and unlisted constants read 0.
        $SwitchMap$com$gartetro$keep$common$utils$App$ = new int[App.values().length];
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App$[App.women.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$common$utils$App$$ = new int[App.values().length];
        $SwitchMap$com$gartetro$keep$common$utils$App$$[App.training.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$common$utils$App$$[App.yoga.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$common$utils$App$$[App.women.ordinal()] = 3;
    }
}

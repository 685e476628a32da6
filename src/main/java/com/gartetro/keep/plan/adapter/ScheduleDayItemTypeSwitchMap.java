/*
 * Maps each ScheduleDayBaseModel.ItemType constant to a case number from 1 to 7 through two public
 * int arrays indexed by ordinal. The static initializer fills the first array, then creates and
 * fills the second with the same numbers, so the two agree for every listed constant.
 */
package com.gartetro.keep.plan.adapter;

import com.gartetro.keep.plan.mvp.model.ScheduleDayBaseModel;

public final class ScheduleDayItemTypeSwitchMap {
    /**
     * Its length equals the number of ItemType constants, so any ordinal is in range; entries not
     * assigned below stay 0, which matches none of the numbers 1 to 7.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType = new int[ScheduleDayBaseModel.ItemType.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$;

    static {
        // Numbers follow the order of these lines, not the ordinals: if WORKOUT were moved to the
        // end of the enum, its entry would still read 1.
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.WORKOUT.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.REST_DAY.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.COACH.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.TITLE.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.EXTRA.ordinal()] = 5;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.ARTICLE.ordinal()] = 6;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType[ScheduleDayBaseModel.ItemType.CALORIE.ordinal()] = 7;
        // This final field has no initializer at its declaration, so it must be assigned exactly
        // once here before class initialization completes.
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$ = new int[ScheduleDayBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.WORKOUT.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.REST_DAY.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.COACH.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.TITLE.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.EXTRA.ordinal()] = 5;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.ARTICLE.ordinal()] = 6;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$ScheduleDayBaseModel$ItemType$[ScheduleDayBaseModel.ItemType.CALORIE.ordinal()] = 7;
    }
}

/*
 * Holds two lookup tables, each indexed by a WorkoutsBaseModel.ItemType ordinal, that turn an item
 * type into a case number from 1 to 8. Both tables cover the same eight constants but number them
 * in different orders. A number read from one table therefore only matches the cases written for
 * that same table. A constant that is not listed reads the default 0.
 */
package com.gartetro.keep.home.itemmap;

import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel;

public final class WorkoutsItemTypeSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType;
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$;

    static {
        // The table is sized by values().length, so a constant added to the enum still has a slot.
        // Unless an assignment is added here, that constant maps to 0 rather than throwing.
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType = new int[WorkoutsBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.WORKOUTS.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.COLLECTION.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.EXERCISE_LIBRARY.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.EXPLORE_ALL.ordinal()] = 5;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.EXERCISE_CHALLENGE.ordinal()] = 6;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.MEDITATIONS.ordinal()] = 7;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.WOMEN_WORKOUTS_TOP.ordinal()] = 8;
        // This table holds the same constants as the first in a different order. For example,
        // FAVORITES is 3 above but 7 here, and EXERCISE_LIBRARY is 4 above but 3 here.
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$ = new int[WorkoutsBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.WORKOUTS.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.COLLECTION.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.EXERCISE_LIBRARY.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.EXERCISE_CHALLENGE.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.MEDITATIONS.ordinal()] = 5;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.WOMEN_WORKOUTS_TOP.ordinal()] = 6;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.FAVORITES.ordinal()] = 7;
        // Each number from 1 to 8 appears once per table, so no two listed constants share a case.
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.EXPLORE_ALL.ordinal()] = 8;
    }
}

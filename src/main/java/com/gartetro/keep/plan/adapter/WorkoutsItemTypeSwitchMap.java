/*
 * Gives WorkoutsBaseModel.ItemType constants case numbers, 1 for DAYS_HOURS and 2 for DESC, stored
 * in two parallel ordinal-indexed arrays that are filled once at class load.
 */
package com.gartetro.keep.plan.adapter;

import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel;

public final class WorkoutsItemTypeSwitchMap {
    /**
     * Only two slots are set, while the length follows values().length, so any other ItemType
     * constant indexes an entry left at 0.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType = new int[WorkoutsBaseModel.ItemType.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$;

    static {
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.DAYS_HOURS.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType[WorkoutsBaseModel.ItemType.DESC.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$ = new int[WorkoutsBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.DAYS_HOURS.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$WorkoutsBaseModel$ItemType$[WorkoutsBaseModel.ItemType.DESC.ordinal()] = 2;
    }
}

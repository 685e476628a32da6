/*
 * Translates each PlanListBaseModel.ItemType constant into a fixed case number from 1 to 5. The
 * numbers are held in two public int arrays indexed by the constant's ordinal. Both arrays are
 * filled once, in the static initializer, with identical numbers, so a lookup gives the same
 * result from either array.
 */
package com.gartetro.keep.plan.adapter;

import com.gartetro.keep.plan.mvp.model.PlanListBaseModel;

public final class PlanListItemTypeSwitchMap {
    /**
     * Sized from values().length, so every ordinal is a valid index; a constant not set below
     * keeps the default 0.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType = new int[PlanListBaseModel.ItemType.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$;

    static {
        // Indexing by ordinal() at class load ties each number to the constant, not to its
        // position: TITLE reads 1 even if the enum is reordered.
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType[PlanListBaseModel.ItemType.TITLE.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType[PlanListBaseModel.ItemType.FULL_ITEM.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType[PlanListBaseModel.ItemType.HALF_ITEM.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType[PlanListBaseModel.ItemType.PLAN_GUIDE.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType[PlanListBaseModel.ItemType.SCALE_VIEW_PAGER.ordinal()] = 5;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$ = new int[PlanListBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$[PlanListBaseModel.ItemType.TITLE.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$[PlanListBaseModel.ItemType.FULL_ITEM.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$[PlanListBaseModel.ItemType.HALF_ITEM.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$[PlanListBaseModel.ItemType.PLAN_GUIDE.ordinal()] = 4;
        $SwitchMap$com$gartetro$keep$plan$mvp$model$PlanListBaseModel$ItemType$[PlanListBaseModel.ItemType.SCALE_VIEW_PAGER.ordinal()] = 5;
    }
}

/*
 * Holds two lookup tables, each indexed by a HomeBaseModel.ItemType ordinal, that turn an item
 * type into a case number. In both tables TITLE gives 1, TRAIN_ITEM gives 2, and any other
 * constant reads the default 0.
 */
package com.gartetro.keep.home.itemmap;

import com.gartetro.keep.home.mvp.model.HomeBaseModel;

public final class HomeItemTypeSwitchMap {
    /**
     * This table is created where it is declared, so it already exists when the static block fills
     * it. Sizing it by values().length gives every ordinal a valid index.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType = new int[HomeBaseModel.ItemType.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType$;

    static {
        $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType[HomeBaseModel.ItemType.TITLE.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType[HomeBaseModel.ItemType.TRAIN_ITEM.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType$ = new int[HomeBaseModel.ItemType.values().length];
        $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType$[HomeBaseModel.ItemType.TITLE.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$home$mvp$model$HomeBaseModel$ItemType$[HomeBaseModel.ItemType.TRAIN_ITEM.ordinal()] = 2;
    }
}

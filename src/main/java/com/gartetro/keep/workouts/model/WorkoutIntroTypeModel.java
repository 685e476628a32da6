/*
 * Holds one fixed ItemType, set at construction, that tags a workout intro item as one of nine
 * kinds.
 */
package com.gartetro.keep.workouts.model;

public class WorkoutIntroTypeModel {
    private final ItemType itemType;

    public WorkoutIntroTypeModel(ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public enum ItemType {
        HEADER, INTRO, EQUIPMENT, AVATAR, MUSIC, ACTION_HEADER, ACTION_TITLE, ACTION_ITEM, VIEW_ALL
    }
}

/*
 * Maps each FriendRankTabView.TabType ordinal to a case number: TRAINING_TIME gives 1, STEPS gives
 * 2, and any other constant keeps 0, the default of a new int array.
 */
package com.gartetro.keep.social.friend;

/**
 * Ordinal lookup table for switches over {@link FriendRankTabView.TabType}.
 */
public final class FriendRankTabSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$social$friend$FriendRankTabView$TabType = new int[FriendRankTabView.TabType.values().length];

    static {
        $SwitchMap$com$gartetro$keep$social$friend$FriendRankTabView$TabType[FriendRankTabView.TabType.TRAINING_TIME.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$social$friend$FriendRankTabView$TabType[FriendRankTabView.TabType.STEPS.ordinal()] = 2;
    }
}

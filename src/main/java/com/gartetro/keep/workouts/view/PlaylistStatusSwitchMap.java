/*
 * A lookup table from PlaylistStatus ordinals to switch case numbers. Using maps to 1, Downloaded
 * to 2 and Unknown to 3, and any other status stays 0.
 */
package com.gartetro.keep.workouts.view;

import com.gartetro.keep.playlist.PlaylistStatus;

/**
 * PlaylistStatus 的 switch 映射表
 */
public final class PlaylistStatusSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus = new int[PlaylistStatus.values().length];

    static {
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Using.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Downloaded.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Unknown.ordinal()] = 3;
    }
}

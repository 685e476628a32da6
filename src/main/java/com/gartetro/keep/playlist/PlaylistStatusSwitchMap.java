/*
 * Maps PlaylistStatus ordinals to case numbers for one switch: Using reads 1, Downloaded 2 and
 * Unknown 3. Any other constant, such as Locked, keeps the default 0.
 */
package com.gartetro.keep.playlist;

// Case index table for switches over PlaylistStatus.
public final class PlaylistStatusSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus = new int[PlaylistStatus.values().length];

    static {
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Using.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Downloaded.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Unknown.ordinal()] = 3;
    }
}

/*
 * Holds two PlaylistStatus ordinal tables that number the constants differently, so each switch
 * reads its own labels. The first table gives Locked 1, Downloaded 2 and Unknown 3.
 */
package com.gartetro.keep.playlist;

// Case index tables for switches over PlaylistStatus.
public final class PlaylistStatusSwitchMapB {
    public static final int[] $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus = new int[PlaylistStatus.values().length];
    public static final int[] $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus$;

    static {
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Locked.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Downloaded.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus[PlaylistStatus.Unknown.ordinal()] = 3;
        // In the second table Locked is 1, Using 2 and Downloaded 3, while Unknown stays 0. The
        // same constant can carry different numbers in the two arrays, for example Downloaded is 2
        // in one and 3 in the other.
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus$ = new int[PlaylistStatus.values().length];
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus$[PlaylistStatus.Locked.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus$[PlaylistStatus.Using.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$playlist$PlaylistStatus$[PlaylistStatus.Downloaded.ordinal()] = 3;
    }
}

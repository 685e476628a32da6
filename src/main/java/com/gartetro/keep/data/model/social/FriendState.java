/*
 * Names int codes 0 to 4 for friend states; interface fields are implicitly public static final
 * constants.
 */
package com.gartetro.keep.data.model.social;

public interface FriendState {
    int normal = 0;
    int pending = 1;
    int accept = 2;
    int invite = 3;
    int added = 4;
}

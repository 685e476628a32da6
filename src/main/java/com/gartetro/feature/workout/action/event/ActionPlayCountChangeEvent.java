/*
 * Event carrying a single int count, set once in the constructor and never changed.
 */
package com.gartetro.feature.workout.action.event;

public class ActionPlayCountChangeEvent {
    private final int count;
    public ActionPlayCountChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

/*
 * Immutable pairing of a DailyStep with a flag that marks whether that step is locked.
 */
package com.gartetro.keep.domain.workout.extra;

import com.gartetro.keep.data.model.home.DailyStep;

public class DailyStepItem {

    private final DailyStep step;

    private final boolean locked;

    public DailyStepItem(DailyStep step, boolean locked) {
        this.step = step;
        this.locked = locked;
    }

    public DailyStep getStep() {
        return step;
    }

    public boolean isLocked() {
        return locked;
    }
}

package com.gartetro.keep.training.event;

/**
 * Posted when a rest ends: skipped is true when the user cut it short, false when it ran out.
 */
public class RestFinishEvent {
    private final boolean skipped;

    public RestFinishEvent(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isSkipped() {
        return skipped;
    }
}

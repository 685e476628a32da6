/*
 * Carries one countdown number; the training activity treats 1 specially.
 */
package com.gartetro.keep.training.event;

/**
 * 倒数通知
 */
public class CountdownEvent {
    private final int count;

    public CountdownEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

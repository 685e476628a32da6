/*
 * Carries the id of the action switched to, set once at construction.
 */
package com.gartetro.keep.training.event;

/**
 * 动作切换
 */

public class ActionSwitchEvent {
    private String actionId;

    public ActionSwitchEvent(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}

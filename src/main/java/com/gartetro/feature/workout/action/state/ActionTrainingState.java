/*
 * Base state that holds the helper given at construction and defines each training callback as an
 * empty method. Subclasses override only the events they react to, and every callback left on the
 * base does nothing.
 */
package com.gartetro.feature.workout.action.state;

import android.content.Context;

import com.gartetro.feature.workout.action.helper.ActionStateHelper;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;

/**
 * 状态基类，所有方法均不做处理
 */
public class ActionTrainingState {

    private final ActionStateHelper helper;

    protected ActionTrainingState(ActionStateHelper helper) {
        this.helper = helper;
    }

    protected ActionStateHelper getHelper() {
        return helper;
    }

    /**
     * Timing means the helper reports coach mode as enabled; subclasses branch on this for each
     * event.
     */
    protected boolean isTiming() {
        return helper.isCoachEnabled();
    }

    /**
     * 请求暂停
     */
    public void onPauseRequested() {

    }

    /**
     * 打开暂停页面
     */
    public void onPauseOpen() {

    }

    /**
     * 暂停结束
     */
    public void onPauseEnd() {

    }

    /**
     * 请求显示提示
     */
    public void onAlertRequested(Context context) {

    }

    /**
     * 已设置动作数据
     */
    public void onDataSet(ActionTrainingData data) {

    }

    /**
     * 恢复结束
     */
    public void onResumeEnd() {

    }
}

package com.gartetro.feature.workout.action.state;

import com.gartetro.feature.workout.action.event.ActionPauseFinishEvent;
import com.gartetro.feature.workout.action.event.ActionPauseOpenEvent;
import com.gartetro.feature.workout.action.event.ActionPauseVideoEvent;
import com.gartetro.feature.workout.action.event.ActionResumeVideoEvent;
import com.gartetro.feature.workout.action.helper.ActionStateHelper;

import de.greenrobot.event.EventBus;

/**
 * 正常播放动作
 */
public abstract class ActionPlayBaseState extends ActionTrainingState {

    /**
     * Set when the pause page opens under timing. onResumeEnd consumes it and finishes the pause.
     */
    private boolean pendingResume;

    ActionPlayBaseState(ActionStateHelper helper) {
        super(helper);
    }

    /**
     * Without timing, the pause page opens at once. With timing, only the video pauses, and the
     * page waits for onPauseOpen.
     */
    @Override
    public void onPauseRequested() {
        if (!isTiming()) {
            // 打开暂停页面
            EventBus.getDefault().post(new ActionPauseOpenEvent());
        } else {
            // 暂停播放
            EventBus.getDefault().post(new ActionPauseVideoEvent());
        }
    }

    @Override
    public void onPauseEnd() {
        super.onPauseEnd();
        // Under timing, the video resumes even if pendingResume is false. The flag stays set, so
        // onResumeEnd still finishes the pause.
        if (isTiming() || pendingResume) {
            EventBus.getDefault().post(new ActionResumeVideoEvent());
        }
    }

    @Override
    public void onPauseOpen() {
        if (isTiming()) {
            pendingResume = true;
            // 打开暂停页面
            EventBus.getDefault().post(new ActionPauseOpenEvent());
        }
    }

    @Override
    public void onResumeEnd() {
        if (isTiming() && pendingResume) {
            pendingResume = false;
            // 关闭暂停动画
            EventBus.getDefault().post(new ActionPauseFinishEvent());
        }
    }
}

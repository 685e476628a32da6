/*
 * Animates a ProgressTarget's percent toward a goal by posting messages to itself on a Looper.
 * animatePercent snaps the target to the previous goal and cancels pending messages. It then
 * either sets a small or downward change at once or starts the loop. Each handleMessage advances
 * the percent by one step, clamped to the goal, and posts the next message until the goal or 1.0
 * is reached. Without a duration the step is a fixed 1% with 1 ms delays; with one, computeStep
 * spreads the remaining distance over the frames left in the remaining time.
 */
package com.gartetro.keep.commonui.utils.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * 设置进度条的动画
 *
 */
public class ProgressAnimator extends Handler {
    /** 不需要动画的Percent差值的阈值 */
    private float threshold = 0.03f; /* 3% */
    /** 动画的默认步长 1% */
    private float defaultStep = 0.01f;
    /** Message发送的默认delay */
    private int defaultDelay = 1;
    private long startTime;
    private long durationMs;
    private long remainingMs;
    private long frameDelay;
    private boolean delayAdjusted;
    private boolean updating = false;

    private final WeakReference<ProgressTarget> targetRef;
    private float targetPercent;

    @SuppressWarnings("NullableProblems")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (targetRef == null || targetRef.get() == null) {
            return;
        }

        ProgressTarget target = targetRef.get();
        float curPercent = target.getPercent();

        float step = computeStep(curPercent);
        applyPercent(Math.min(curPercent + step, targetPercent));

        // 如果超过了目标的Percent，停止动画
        if (target.getPercent() >= targetPercent
            || target.getPercent() >= 1.0f || target.getPercent() == 0f && targetPercent == 0f) {
            resetAnimation();
        } else {
            // 动画没有结束，继续发送消息
            sendEmptyMessageDelayed(0, computeDelay(target.getPercent() - curPercent, step));
        }
    }

    private void resetAnimation() {
        resetState();
        updating = false;
        removeMessages(0);
    }

    /**
     * 设置目标Percent, 当动画进程小于这个Percent的时候会动画显示, 否则会直接把进度条置于此Percent
     */
    public void setTargetPercent(float percent) {
        // applyPercent sets updating around setPercent, so a setTargetPercent call made from
        // inside the target's setPercent is dropped instead of overwriting the animation's goal.
        if (updating) {
            updating = false;
        } else {
            this.targetPercent = percent;
        }
    }

    private void applyPercent(float percent) {
        if (targetRef == null || targetRef.get() == null) {
            return;
        }

        updating = true;
        targetRef.get().setPercent(percent);
        updating = false;
    }

    /**
     * 对指定百分比添加动画效果
     */
    public void animateTo(float percent) {
        animatePercent(percent, -1);
    }

    /**
     * 对指定百分比添加动画效果，可选添加动画执行时长
     * @param percent 目标百分比
     * @param duration 动画执行时长，若为-1则动画执行时长与百分比大小正相关
     */
    public void animatePercent(final float percent, final long duration) {
        if (targetRef == null || targetRef.get() == null) {
            return;
        }

        ProgressTarget target = targetRef.get();
        // Finishes any running animation instantly at its old goal before cancelling it, so a new
        // call never leaves the bar part-way.
        applyPercent(targetPercent);
        resetAnimation();
        targetPercent = percent;
        // Only increases above 3% animate: from 0.40, a goal of 0.42 or 0.30 is set at once, while
        // 0.50 animates.
        if (percent - target.getPercent() > threshold) {
            if (duration >= 0) {
                startTime = SystemClock.uptimeMillis();
                durationMs = duration;
                remainingMs = duration;
            }
            sendEmptyMessage(0);
        } else {
            applyPercent(percent);
        }
    }

    /**
     * @param progressTarget target whose percent is animated
     */
    public ProgressAnimator(WeakReference<ProgressTarget> progressTarget, Looper looper) {
        super(looper);
        this.targetRef = progressTarget;
        // Reads the target immediately, so the weak reference must not be cleared before
        // construction.
        targetPercent = progressTarget.get().getPercent();
        resetAnimation();
    }

    public ProgressAnimator(WeakReference<ProgressTarget> progressTarget) {
        this(progressTarget, Looper.getMainLooper());
    }

    private void resetState() {
        frameDelay = defaultDelay;
        startTime = -1;
        durationMs = -1;
        remainingMs = -1;
        delayAdjusted = false;
    }

    /**
     * Example: remaining time falls from 400 to 384 ms since the last frame, so frameDelay is 16,
     * frames is 24 and the step is a 24th of the distance left. Once less than one frame remains,
     * frames is 1 and the step closes the gap.
     */
    private float computeStep(float currentPercent) {
        final float frames;
        if (durationMs < 0) {
            return defaultStep;
        }
        long totalTime = SystemClock.uptimeMillis() - startTime;
        long preRemaining = remainingMs;
        remainingMs = durationMs - totalTime;
        frameDelay = Math.max(preRemaining - remainingMs, 1);
        frames = Math.max(remainingMs / frameDelay, 1);

        return (targetPercent - currentPercent) / frames;
    }

    private long computeDelay(float total, float step) {
        if (durationMs < 0) {
            return defaultDelay;
        }
        // total is the change actually applied this frame; when it exceeds the step, the next
        // message waits proportionally longer, e.g. step 0.01, total 0.02 and frameDelay 16 give
        // roughly 17 ms.
        if (total - step > 0.00001f) {
            // not yet there, delay scales with the remaining difference
            if (!delayAdjusted) {
                delayAdjusted = true;
            }
            return defaultDelay + (long) ((total - step) / step * frameDelay);
        } else {
            return defaultDelay;
        }
    }
}

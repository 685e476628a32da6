package com.gartetro.keep.commonui.widget.rulers;

/**
 * Receives an inner ruler's value while it is dragged and once it settles.
 */
public interface RulerListener {
    /**
     * 触摸滑动过程中的值改变，可在内刻度尺中调用，回调给刻度尺
     *
     * @param scale 取值为round(currentScale)
     */
    void onScaleChanged(float scale);

    /**
     * 设置刻度尺滑动后的值以及触摸还原后的值,应在内刻度尺调用，回调给刻度尺
     *
     * @param scale 归位后的currentScale
     */
    void onScaleSettled(float scale);
}

package com.gartetro.keep.commonui.utils.progress;

/**
 * 百分比目标
 */
public interface ProgressTarget {
    /** set百分比 */
    void setPercent(float percent);

    /** 取百分比 */
    float getPercent();
}

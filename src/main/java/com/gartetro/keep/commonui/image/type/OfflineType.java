/*
 * Tells plain image loads apart from loads for the training scene.
 */
package com.gartetro.keep.commonui.image.type;

public enum OfflineType {
    /**
     * 普通图片加载
     */
    NONE,

    /**
     * 训练场景
     */
    TRAIN
}

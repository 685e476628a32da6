package com.gartetro.feature.workout.action.widget;

/**
 * 训练过程中控制器接口定义
 */

public interface ActionTrainingControlView {

}

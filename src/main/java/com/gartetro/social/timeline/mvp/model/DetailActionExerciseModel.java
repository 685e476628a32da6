package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 动作完成情况
 */

public class DetailActionExerciseModel implements ItemModel {
}

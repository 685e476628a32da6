package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 课程标题
 */

public class DetailActionTrainingTitleModel implements ItemModel {
}

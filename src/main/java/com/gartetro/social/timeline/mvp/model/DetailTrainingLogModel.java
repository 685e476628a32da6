package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 课程主体内容
 */

public class DetailTrainingLogModel implements ItemModel {
}

package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 动作标题
 */

public class DetailActionTitleModel implements ItemModel {
}

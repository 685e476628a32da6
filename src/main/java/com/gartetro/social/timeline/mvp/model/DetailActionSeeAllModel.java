package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 查看完整动作内容
 */

public class DetailActionSeeAllModel implements ItemModel {
}

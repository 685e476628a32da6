package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 标题栏的信息
 */

public class DetailTitleModel implements ItemModel {
}

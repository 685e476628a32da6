package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 暂无评论
 */

public class DetailCommentEmptyModel implements ItemModel {
}

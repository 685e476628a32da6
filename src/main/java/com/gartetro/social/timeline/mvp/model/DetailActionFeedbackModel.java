/*
 * Marker list item type that holds no data.
 */
package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

public class DetailActionFeedbackModel implements ItemModel {
}

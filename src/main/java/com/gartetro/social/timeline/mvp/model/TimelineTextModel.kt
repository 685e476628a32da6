/*
 * A list item carrying an entry's text and optional entry id.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class TimelineTextModel(val text: String, val entryId: String?) : ItemModel

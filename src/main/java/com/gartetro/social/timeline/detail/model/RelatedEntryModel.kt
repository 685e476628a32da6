/*
 * Wraps one related entry's EntryData as a recycler list item.
 */
package com.gartetro.social.timeline.detail.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.EntryData

class RelatedEntryModel(val entryData: EntryData) : ItemModel

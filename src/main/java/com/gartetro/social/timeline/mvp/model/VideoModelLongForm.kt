/*
 * Same as VideoModel, built from an entry, under a separate class.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.data.model.social.EntryData

class VideoModelLongForm(entryData: EntryData) : VideoModel(entryData)

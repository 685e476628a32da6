/*
 * Maps one EntryData to the rows the timeline adapter shows, and formats training durations for
 * those rows. Articles and long-form videos each become one row. Any other entry becomes a profile
 * header, optional media, training and text rows, and a closing action row.
 */
package com.gartetro.social.timeline.presenter

import android.text.TextUtils
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.social.timeline.mvp.model.ActionModel
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.model.SingleImageModel
import com.gartetro.social.timeline.mvp.model.TimelineActionModel
import com.gartetro.social.timeline.mvp.model.TimelineArticleModel
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel
import com.gartetro.social.timeline.mvp.model.VideoModel
import com.gartetro.social.timeline.mvp.model.VideoModelLongForm
import java.util.Formatter

fun EntryData.toArticleModel(): TimelineArticleModel {
    val model = TimelineArticleModel(id, title)
    // Each value is copied as it is, so a missing picture list or author leaves that model field
    // null.
    pictures?.firstOrNull().apply {
        model.coverUrl = this
    }
    author?.name.apply {
        model.authorName = this
    }
    viewCount.apply {
        model.viewCount = this
    }
    schema.apply {
        model.schema = this
    }
    return model
}

fun EntryData.toItemModels(): MutableList<ItemModel> {
    val result = mutableListOf<ItemModel>()
    if (isArticle) {
        val articleModel = toArticleModel()
        result.add(articleModel)
        return result
    }

    if (isVideo) {
        val model = VideoModelLongForm(this)
        result.add(model)
        return result
    }

    result.add(ProfileModel(this))

    // A video takes precedence over pictures. More than one picture gives a pager, and exactly one
    // gives a single image.
    if (this.hasVideo) {
        result.add(VideoModel(this))
    } else if (!CollectionUtils.isEmpty(pictures)) {
        if (pictures!!.size > 1) {
            result.add(ImageViewPagerModel(this.pictures!!, this.source, true, this.id))
        } else {
            result.add(SingleImageModel(this.pictures!![0], this.source, true, this.id))
        }
    }
    val trainingDetail = this.trainingDetail
    if (trainingDetail != null) {
        result.add(
            ActionModel(
                trainingDetail.displayName,
                formatDuration(trainingDetail.secondDuration),
                trainingDetail.calorie,
                trainingDetail.id
            )
        )
    }
    if (!TextUtils.isEmpty(this.text)) {
        result.add(TimelineTextLayoutModel(this.text!!))
    }

    // Non-article, non-video entries therefore always yield at least two rows: the profile first
    // and this action row last.
    result.add(TimelineActionModel(this))
    return result
}

/**
 * Splits the seconds into hours, minutes and seconds, and hours are not wrapped: 3725 gives
 * 01:02:05 and 90000 gives 25:00:00.
 */
fun formatDuration(seconds: Int): String {
    val sec = seconds % 60
    val min = seconds / 60 % 60
    val hour = seconds / (60 * 60)

    val builder = StringBuilder()
    val formatter = Formatter(builder, DateUtils3.getDefaultLocale())

    builder.setLength(0)
    return formatter.format("%02d:%02d:%02d", hour, min, sec)
        .toString()
}

/*
 * Binds a video item to a feed row built from TimelineVideoView. The presenter reads the screen
 * width once, at construction. Each bind sizes the cover from that width and the model's aspect
 * ratio, loads the first image, and fills in the title, the author-and-views description and the
 * duration. The click listener set in attach reads the current model when tapped and opens its
 * schema. The formatCount extension turns the view count into a short label for the description.
 */
package com.gartetro.social.timeline.mvp.presenter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.model.VideoModel
import com.gartetro.social.timeline.mvp.view.TimelineVideoView
import java.util.Locale

class TimelineVideoPresenter<M : VideoModel>(itemView: TimelineVideoView) : ItemPresenter<M, TimelineVideoView>(itemView) {

    /**
     * Screen width read when the presenter is created; every later bind reuses this value.
     */
    private val contentWidth = ViewUtils.getScreenWidth(itemView.view.context)

    override fun attach(holder: PresenterViewHolder<in M, TimelineVideoView>, view: View) {
        view.setOnClickListener {
            // A null or blank schema makes the click do nothing.
            model?.schema?.also { schema ->
                if (schema.isNotBlank())
                    SchemaRouter2.openSchema(itemView.view.context, schema)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: M, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val cover = itemView.getCover()
        cover?.let {
            adjustCoverSize(it, model)
            if (!model.firstImage.isNullOrBlank())
                it.loadUrl(model.firstImage)
        }
        itemView.getTitleView()?.text = model.content
        itemView.getDescription()?.apply {
            text = "${model.author?.name ?: ""} ·  ${resources.getString(R.string.article_views, model.viewCount.formatCount())}"
        }
        model.duration?.also {
            itemView.getDurationLabel()?.text = DateUtils3.formatMinutesSeconds(it)
        }
    }

    /**
     * Width is the screen width minus the cover's horizontal margins, and height keeps the model's
     * aspect ratio. For example, 1080 minus 16+16 gives 1048, and a 1920x1080 model gives
     * 1048/1920*1080 = 589. A zero or negative model size gives a square cover.
     */
    private fun adjustCoverSize(it: View, model: VideoModel) {
        val params = it.layoutParams
        var contentWidth = contentWidth
        if (params is ViewGroup.MarginLayoutParams) {
            contentWidth = contentWidth - params.leftMargin - params.rightMargin
        }
        val w = contentWidth
        val h = if (model.width > 0 && model.height > 0) {
            (w.toFloat() / model.width * model.height).toInt()
        } else w
        params.width = w
        params.height = h
    }
}

/**
 * A count for labels: 950 stays "950", 1234 gives "1.2K", 2500000 gives "2.5M".
 */
fun Int.formatCount(): String = when {
    this < 1000 -> toString()
    this < 1000000 -> String.format(Locale.US, "%.1fK", this / 1000f)
    else -> String.format(Locale.US, "%.1fM", this / 1000000f)
}

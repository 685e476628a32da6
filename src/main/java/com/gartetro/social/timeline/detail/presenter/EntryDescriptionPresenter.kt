/*
 * Binds an entry's description item: the author header through ProfilePresenter, a rich-text body
 * through TimelineTextLayoutPresenter, and the title. Both sub-presenters are built once from
 * child views and get the same position and payloads as this bind. The body is the model's text
 * followed by a source line whose linked part is the cover URL, colored and paired with the
 * model's video URL.
 */
package com.gartetro.social.timeline.detail.presenter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.richtext.RichTextContent
import com.gartetro.keep.richtext.buildRichText
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryDescriptionModel
import com.gartetro.social.timeline.mvp.presenter.ProfilePresenter
import com.gartetro.social.timeline.mvp.presenter.TimelineTextLayoutPresenter

class EntryDescriptionPresenter(itemView: ItemView) : ItemPresenter<EntryDescriptionModel, ItemView>(itemView) {

    private val profilePresenter: ProfilePresenter
    private val textLayoutPresenter: TimelineTextLayoutPresenter
    /**
     * This is resolved once from resources when the presenter is built.
     */
    private val sourceLabel = itemView.view.context.resources.getString(R.string.video_detail_source)

    init {
        profilePresenter = ProfilePresenter(itemView.view.findViewById(R.id.authorView))
        textLayoutPresenter = TimelineTextLayoutPresenter(itemView.view.findViewById(R.id.content))
    }

    override fun bind(model: EntryDescriptionModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        profilePresenter.bind(model.profileModel, position, payloads)
        val originalText = model.textLayoutModel.text
        val text = originalText?.toString() ?: ""
        // Binds the built rich text, then puts the model's own text back so every bind starts
        // from it.
        model.textLayoutModel.text = buildDescription(text, model.coverUrl)
        textLayoutPresenter.bind(model.textLayoutModel, position, payloads)
        model.textLayoutModel.text = originalText

        itemView.view.findViewById<TextView>(R.id.title).text = model.content
    }

    /**
     * For text "Run" and a cover URL, the parts are "Run\n" plus the source label plus ": ", then
     * the URL. Blank text drops the first part and a blank URL drops the second, and with both
     * blank an empty list goes to buildRichText.
     */
    private fun buildDescription(text: String, coverUrl: String?): CharSequence {
        val richTextContents = ArrayList<RichTextContent>()
        if (text.isNotBlank()) {
            richTextContents.add(RichTextContent("$text\n$sourceLabel: "))
        }
        if (!coverUrl.isNullOrBlank()) {
            richTextContents.add(
                RichTextContent(coverUrl,
                    ContextCompat.getColor(itemView.view.context, R.color.light_green),
                    model?.videoUrl)
            )
        }
        return buildRichText(richTextContents)
    }
}

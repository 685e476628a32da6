/*
 * Draws a section header on an entry detail page: an optional divider, a label made of count plus
 * title, and an arrow when there is a count. For the likes section it also listens for like-state
 * updates from FeedSyncRepository, registering while the row is attached to the window and
 * unregistering when it detaches. Updates rewrite the label text directly and are keyed by the
 * entry id that bind stores.
 */
package com.gartetro.social.timeline.detail.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.data.EntryLikeState
import com.gartetro.social.data.EntryLikeSyncListener
import com.gartetro.social.data.FeedSyncRepository
import com.gartetro.social.timeline.detail.model.EntrySectionModel

class EntrySectionLabelPresenter(itemView: ItemView, private val syncRepository: FeedSyncRepository) :
    ItemPresenter<EntrySectionModel, ItemView>(itemView), EntryLikeSyncListener {

    /**
     * This is set on every bind and used as the repository key, with null passed as an empty
     * string.
     */
    private var entryId: String? = null

    override fun attach(itemViewHolder: PresenterViewHolder<in EntrySectionModel, ItemView>, view: View) {
        // With a non-blank count the label opens its action URL, and a blank one leaves it inert.
        // This matches the arrow drawn in bind.
        itemView.view.setOnClickListener {
            val count = model?.count
            if (!count.isNullOrBlank()) {
                // The model is read at tap time, and a null actionUrl returns from the listener
                // without opening anything.
                SchemaRouter2.openSchema(it.context, model?.actionUrl ?: return@setOnClickListener)
            }
        }

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(view: View?) {
                val model = model
                // Only the likes section registers, so other sections never receive like updates.
                if (model != null && model.titleRes == R.string.likes) {
                    syncRepository.removeLikeListener(entryId ?: "", this@EntrySectionLabelPresenter)
                }
            }

            override fun onViewAttachedToWindow(view: View?) {
                val model = model
                if (model != null && model.titleRes == R.string.likes) {
                    syncRepository.addLikeListener(entryId ?: "", this@EntrySectionLabelPresenter)
                }
            }

        })
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: EntrySectionModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val view = itemView.view
        with(view) {
            // The divider shows only when the model reports itself collapsible, and otherwise it
            // is GONE and takes no space.
            findViewById<View>(R.id.divider).visibility = if (model.isCollapsible()) View.VISIBLE else View.GONE

            val arrow = if (model.count.isNullOrBlank()) 0 else R.drawable.icon_list_arrow
            val label = findViewById<TextView>(R.id.label)
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)

            val entryId = model.entryId
            this@EntrySectionLabelPresenter.entryId = entryId
            // For count "42" the label reads "42  " plus the title, with two spaces. A blank count
            // leaves a single leading space.
            val countPrefix = if (model.count.isNullOrBlank()) "" else "${model.count} "
            label.text = countPrefix + " ${resources.getString(model.titleRes)}"
        }
    }

    override fun onLikeStateChanged(state: EntryLikeState) {
        with(itemView.view) {
            // For count 12 this writes "12 " plus the likes string, with one space and no leading
            // space, unlike bind. model.count is left unchanged, so a later bind shows the model's
            // count again.
            findViewById<TextView>(R.id.label).text =
                    state.count.toString() + " ${resources.getString(R.string.likes)}"
        }
    }
}

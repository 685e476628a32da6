/*
 * Action bar under a timeline entry, exposing the like, comments, add-comment and share controls
 * that EntryActionView declares. The buttons are looked up once after inflation and kept in fields
 * that only this class can set, so callers can read them but not replace them. The inflate helper
 * builds the bar from layout_social_action_item_view.
 */
package com.gartetro.social.timeline.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.presenter.EntryActionView

class TimelineActionView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ItemView, EntryActionView {

    override val view: View get() = this

    override var likesButton: TextView? = null
        private set

    override var commentsButton: TextView? = null
        private set

    override var addCommentsButton: View? = null
        private set

    override var shareButton: View? = null
        private set

    /**
     * All four buttons stay null until inflation finishes, and an id missing from the layout
     * leaves its field null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        likesButton = findViewById(R.id.iconLike)
        commentsButton = findViewById(R.id.comments)
        addCommentsButton = findViewById(R.id.addComments)
        shareButton = findViewById(R.id.iconShare)
    }

    companion object {
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.layout_social_action_item_view) as TimelineActionView
    }
}

/*
 * Profile header for a timeline entry, holding the avatar, name, time and follow button. Each is
 * found by id on first access and then cached. The inflate helper builds it from
 * layout_social_profile_view and casts the root, so that layout's root must be this class.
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
import com.gartetro.keep.widgets.AvatarView
import com.gartetro.social.R
import com.gartetro.social.userrelation.FollowButton

class TimelineProfileView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ItemView {

    /**
     * A lazy lookup stores whatever findViewById returns, so reading it before inflation finishes
     * caches null for good.
     */
    val userIcon: AvatarView? by lazy { findViewById<AvatarView>(R.id.userIcon) }

    val name: TextView? by lazy { findViewById<TextView>(R.id.name) }

    val time: TextView? by lazy { findViewById<TextView>(R.id.time) }

    val followButton: FollowButton? by lazy { findViewById<FollowButton>(R.id.followButton) }

    override val view: View get() = this

    companion object {
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.layout_social_profile_view) as TimelineProfileView
    }
}

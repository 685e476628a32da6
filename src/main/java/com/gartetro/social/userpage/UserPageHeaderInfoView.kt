/*
 * Fills the profile header card from one ProfileData. It sets the counts, a background chosen by
 * app variant, the name, avatar and join date, and a follow or edit-profile button depending on
 * whether the shown user is the current one. Each description label forwards its click to its
 * count view through performClick, so a single listener serves both. The follower and following
 * lists open only when a user id is present, and the posts tap goes to the caller's callback.
 */
package com.gartetro.social.userpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.data.model.person.ProfileHeaderEntity
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.SocialHelper
import com.gartetro.social.userrelation.FollowButton

class UserPageHeaderInfoView : ConstraintLayout {

    private var userId: String? = null
    /**
     * This field is set by bindData and read by openUserList. Before bindData runs it is null, so
     * openUserList does nothing.
     */
    private var context: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun bindData(
            context: Context,
            userId: String?,
            data: ProfileHeaderEntity.ProfileData,
            postsCallback: () -> Unit
    ) {
        this.userId = userId
        this.context = context

        // The fans value is shown under followers, and the followers value is shown under
        // following.
        findViewById<TextView>(R.id.textFollowers).text = data.fans.toString()
        findViewById<TextView>(R.id.textFollowing).text = data.followers.toString()

        findViewById<TextView>(R.id.textPosts).text = data.post.toString()

        if (AppVariant.isYogaApp) {
            findViewById<ImageView>(R.id.imgBg).setImageResource(R.drawable.bg_profile_info_yoga)
        } else {
            findViewById<ImageView>(R.id.imgBg).setImageResource(R.drawable.bg_profile_info)
        }

        // With a null or empty id, the follower and following views get no listener, so tapping
        // them does nothing. The posts listeners below are set either way.
        if (!userId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.textFollowers).setOnClickListener {
                openUserList(userId, "follower")
            }
            findViewById<TextView>(R.id.textFollowersDesc).setOnClickListener {
                findViewById<TextView>(R.id.textFollowers).performClick()
            }

            findViewById<TextView>(R.id.textFollowing).setOnClickListener {
                openUserList(userId, "following")
            }
            findViewById<TextView>(R.id.textFollowingDesc).setOnClickListener {
                findViewById<TextView>(R.id.textFollowing).performClick()
            }
        }

        findViewById<TextView>(R.id.textPosts).setOnClickListener {
            postsCallback()
        }
        findViewById<TextView>(R.id.textPostsDesc).setOnClickListener {
            findViewById<TextView>(R.id.textPosts).performClick()
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the constraints
        // around it do not shift.
        findViewById<ImageView>(R.id.imgVIP).visibility = if (data.isPgc) View.VISIBLE else View.INVISIBLE
        data.userInfo?.apply {
            findViewById<TextView>(R.id.textName).text = displayName
            AvatarLoader.loadAvatarWithFallback(findViewById<CircularImageView>(R.id.imgAvatar), avatar, displayName)
            // createTime is parsed as an ISO date-time. It is then shown as a two-digit day, an
            // abbreviated month name and a four-digit year.
            val formatTime = DateUtils3.formatDateWith("dd MMM, yyyy", DateUtils2.parseIsoDateTime(createTime))
            findViewById<TextView>(R.id.textMemberSince).text = context.getString(R.string.user_member_since, formatTime)
        }

        // For the current user, the follow button becomes an edit-profile link and an avatar tap
        // clicks that button. The yoga variant also switches the button to style 1.
        if (SocialHelper.isCurrentUser(userId)) {
            findViewById<FollowButton>(R.id.btnFollow).setText(R.string.user_relation_text_4)
            findViewById<FollowButton>(R.id.btnFollow).setOnClickListener {
                SchemaRouter2.openSchema(context, "keepintl://profile/edit")
            }
            findViewById<CircularImageView>(R.id.imgAvatar).setOnClickListener {
                findViewById<FollowButton>(R.id.btnFollow).performClick()
            }
            if (AppVariant.isYogaApp) {
                findViewById<FollowButton>(R.id.btnFollow).setButtonStyle(1)
            }
        } else {
            // Here the context must be a FragmentActivity, otherwise the cast throws. A null id is
            // passed to bind as an empty string. The empty avatar listener leaves taps with no
            // effect.
            findViewById<FollowButton>(R.id.btnFollow).bind(context as FragmentActivity, userId ?: "", RelationUser(userId, userId, data.relation))
            findViewById<CircularImageView>(R.id.imgAvatar).setOnClickListener {

            }
        }

        // The posts count and its label are hidden unless privacy is exactly true, so a null
        // privacy hides them too. Their click listeners stay set.
        if (data.privacy != true) {
            findViewById<TextView>(R.id.textPosts).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textPostsDesc).visibility = View.INVISIBLE
        }
    }

    /**
     * The type becomes a path segment of the user-list link and the id becomes its userId query
     * parameter. A null id is written as the text "null".
     */
    private fun openUserList(userId: String?, type: String) {
        context?.apply {
            SchemaRouter2.openSchema(this, "keepintl://user/list/$type?userId=$userId")
        }
    }
}

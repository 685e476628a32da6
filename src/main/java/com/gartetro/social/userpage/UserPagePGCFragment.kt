package com.gartetro.social.userpage

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartetro.social.timeline.fragment.TimelineTabHostFragment

/**
 * The page of a content maker (userLevel 1): the posts come in all / videos / articles tabs.
 */
class UserPagePGCFragment : UserPageUGCFragment() {

    override fun createPostsFragment(userId: String?): Fragment =
        TimelineTabHostFragment().apply { arguments = Bundle().apply { putString("paging_id", userId) } }

    companion object {
        fun newInstance(context: Context, extras: Bundle?) = UserPagePGCFragment().apply { arguments = extras }
    }
}

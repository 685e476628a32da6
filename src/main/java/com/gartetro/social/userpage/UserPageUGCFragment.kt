/*
 * Lays out a user's page from its arguments: the user id and the header data already loaded for
 * it. UserPageHeaderWrapper fills the header views and the title bar, and the back icon finishes
 * the activity. The posts list goes into the content frame from createPostsFragment, which
 * subclasses override.
 */
package com.gartetro.social.userpage

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.person.ProfileHeaderEntity
import com.gartetro.social.R
import com.gartetro.social.timeline.fragment.TimeLineFragment
import com.google.android.material.appbar.AppBarLayout

/**
 * A user's page: the header UserPageActivity loaded (arguments "id" and "intent.key.header.data")
 * above the user's posts.
 */
open class UserPageUGCFragment : BaseFragment2() {

    override fun getLayoutId() = R.layout.fragment_user_page

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val userId = requireArguments().getString("id")
        // The header data must be in the arguments: a missing value or one of another type makes
        // this cast throw.
        val headerData = requireArguments().getSerializable("intent.key.header.data") as ProfileHeaderEntity.ProfileData
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBar)
        val appBarLayout = contentView.findViewById<AppBarLayout>(R.id.appBarLayout)
        titleBar.leftIcon.setOnClickListener { activity?.finish() }
        // The last argument, when called, collapses the app bar.
        UserPageHeaderWrapper(context, userId, headerData, titleBar, appBarLayout, contentView.findViewById(R.id.headerInfo),
            contentView.findViewById(R.id.headerTrainingStats)) { appBarLayout.setExpanded(false) }
        // Only on first creation: after a restore the fragment manager brings the child back
        // itself, and replacing again would drop that restored child.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.contentFrame, createPostsFragment(userId)).commit()
        }
    }

    /**
     * UserPagePGCFragment overrides this to show its own posts fragment.
     */
    protected open fun createPostsFragment(userId: String?): Fragment = TimeLineFragment.newInstance(4, null, userId)

    companion object {
        fun newInstance(context: Context, extras: Bundle?) = UserPageUGCFragment().apply { arguments = extras }
    }
}

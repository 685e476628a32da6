/*
 * Hosts a user's followers and followings tabs over one RelationViewModel. initViews puts the
 * userId argument into that view model before the tabs are built, so the tab fragments, which
 * fetch it from this fragment, see the user at once. It then selects the tab named by the link's
 * last path part.
 */
package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.BaseTabFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.featurebase.R

/**
 * A user's followers and followings (keepintl://user/list/follower or /following?userId=...), a tab each,
 * opened on the one the link names.
 */
@Route("keepintl://user/list/:lastPathId")
class RelationTabFragment : BaseTabFragment() {

    override fun getLayoutId() = R.layout.fragment_relation_tab

    override fun getTabItems(): List<TabInfo2> = listOf(
        TabInfo2("follower", TabInfo.Builder().title(getString(R.string.user_followers)).build(), FriendFollowerFragment::class.java, null),
        TabInfo2("following", TabInfo.Builder().title(getString(R.string.following)).build(), FriendFollowingFragment::class.java, null))

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so FriendListBaseFragment's
        // ViewModelProviders.of(requireParentFragment()) gets the same instance. A missing userId
        // is stored as an empty string.
        ViewModelProviders.of(this).get(RelationViewModel::class.java).setUserId(arguments?.getString("userId") ?: "")
        super.initViews(view, savedInstanceState)
        selectTab(if (arguments?.getString("lastPathId") == "following") 1 else 0)
    }
}

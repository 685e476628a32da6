/*
 * Hosts a two-page pager of friend ranking lists under a custom title bar. onCreate injects the
 * route parameters d and e, and getTabItems builds both list tabs with bundles that carry them.
 * initViews wires the title bar and pager together: page changes check the matching radio button,
 * and title bar taps move the pager. d chooses the starting page, back finishes the activity, and
 * the add button opens AddFriendsFragment.
 */
package com.gartetro.keep.social.friend

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.BaseTabFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.commonui.view.CommonViewPager
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.social.friend.FriendRankTitleBar.FriendRankTitleBarListener
import com.gartetro.keep.social.invite.AddFriendsFragment
import com.gartetro.keep.utils.ActivityLauncher

@Route("keepintl://friends")
class FriendRankFragment : BaseTabFragment(), FriendRankTitleBarListener {

    // Field names are looked up by reflection in the generated param injector
    @InjectParam(key = "this_week")
    private var d: String? = null
    /**
     * Forwarded to both tabs under "tab_key".
     */
    @InjectParam(key = "training_time")
    private var e:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before getTabItems and initViews read d and e.
        Router.injectParams(this)
    }

    /**
     * These names are written into each tab's bundle under "week+key".
     */
    enum class TabType {
        THIS_WEEK,
        LAST_WEEK}

    /**
     * First tab: id "training_time" with THIS_WEEK; second tab: id "steps" with LAST_WEEK; both
     * receive e, which is null if the route lacked it.
     */
    override fun getTabItems(): List<TabInfo2> {
        val tabList = mutableListOf<TabInfo2>()
        val bundle = Bundle()
        bundle.putString("week+key", TabType.THIS_WEEK.name)
        bundle.putString("tab_key", e)
        tabList.add(
                TabInfo2(FriendRankTabView.TabType.TRAINING_TIME.tabId(), FriendRankListFragment::class.java, bundle))
        val bundle1 = Bundle()
        bundle1.putString("week+key", TabType.LAST_WEEK.name)
        bundle1.putString("tab_key", e)
        tabList.add(
                TabInfo2(FriendRankTabView.TabType.STEPS.tabId(), FriendRankListFragment::class.java, bundle1))
        return tabList
    }

    /**
     * Positions other than 0 and 1 are ignored by the title bar.
     */
    private fun onTabChecked(position: Int, isRefresh: Boolean) {
        getView()!!.findViewById<FriendRankTitleBar>(R.id.friendRankTitleBar).setTabChecked(position, isRefresh)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        getView()!!.findViewById<FriendRankTitleBar>(R.id.friendRankTitleBar).setListener(this)
        val viewPage = getView()!!.findViewById<CommonViewPager>(R.id.view_pager)
        // Checking the radio button fires the title bar's listener, which calls onTabSelected back
        // with the same index.
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onTabChecked(position, true)
        })
        // "1" opens the first page, anything else the second
        viewPage.currentItem = if (TextUtils.equals(d, "1")) 0 else 1
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friend_rank
    }

    /**
     * Launches the add-friends screen as a separate fragment host.
     */
    override fun onAddFriendClick() {
        ActivityLauncher.startFragment(requireContext(), AddFriendsFragment::class.java)
    }

    /**
     * The index comes from the title bar's radio group and is 0 or 1.
     */
    override fun onTabSelected(index: Int) {
        val viewPage = getView()!!.findViewById<CommonViewPager>(R.id.view_pager)
        viewPage.currentItem = index
    }

    /**
     * Closes the whole host activity rather than popping a fragment.
     */
    override fun onBackClick() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

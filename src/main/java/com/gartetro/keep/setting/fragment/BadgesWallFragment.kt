/*
 * Sets up a three-column grid, then fetches the badges wall once and fills the count line and the
 * grid from the same response. The count comes from the server's achievedCount and totalCount, not
 * from the badges listed.
 */
package com.gartetro.keep.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.adapter.BadgeAdapter
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The badges wall: every badge of every group, with the achieved count over the total.
 */
class BadgesWallFragment : BaseFragment2() {

    private val adapter = BadgeAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_badges_wall

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarBadges)
        titleBar.setTitle(getString(R.string.me_trophies))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerViewBadges)
        // Three badges per row.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        ApiClient.ApiProvider.getAccountService().badgesWallData.enqueue(object : KeepCallback<BadgesWallEntity>(false) {
            override fun onSuccess(result: BadgesWallEntity?) {
                // A null result or null data returns early, leaving the count text and the grid as
                // they were.
                val data = result?.data ?: return
                contentView.findViewById<TextView>(R.id.textBadgesCount).text =
                    getString(R.string.badges_achieved_count, data.achievedCount, data.totalCount)
                // Groups are flattened in order: groups [a, b] and [c] become a, b, c. A group
                // with null badges adds nothing.
                adapter.data = data.badges.orEmpty().flatMap { it.badges.orEmpty() }
            }
        })
    }
}

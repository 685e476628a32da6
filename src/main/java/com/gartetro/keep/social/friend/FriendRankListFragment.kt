/*
 * Shows one week's friend ranking. onLazyLoad picks the step request or the training-time request
 * from the tab_key argument. On success it gives the adapter the list with a null entry in front,
 * which the adapter draws as the description row. Tapping a friend opens that user's page through
 * onFriendClick.
 */
package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.social.FriendList
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2

/**
 * One week's friends ranking (argument "week+key"): by training time, or by steps when "tab_key" is "0".
 * The description row leads the list.
 */
class FriendRankListFragment : BaseFragment(), FriendRankViewHolder.Listener {

    private val adapter = FriendsRankingListAdapter(this, true)

    override fun getLayoutId() = R.layout.fragment_friend_rank_list

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val list = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun onLazyLoad() {
        val week = arguments?.getString("week+key")
        val service = ApiClient.ApiProvider.getSocialService()
        val call = if (arguments?.getString("tab_key") == "0") service.getFriendStepRankingList(week, null)
        else service.getFriendRankingList(week, null)
        call.enqueue(object : KeepCallback<FriendList>() {
            override fun onSuccess(response: FriendList?) {
                // The leading null takes position 0 for the description row, so three friends give
                // the adapter four entries, with the first friend at position 1. A null response
                // leaves only that row.
                adapter.setData(listOf<FriendList.Friend?>(null) + response?.data.orEmpty(), true)
            }
        })
    }

    override fun onFriendClick(userId: String?) {
        SchemaRouter2.openSchema(requireContext(), "keepintl://user?id=$userId")
    }
}

/*
 * Shows the followers list using the base fragment's shared view model. Success with a users list
 * renders those users, and an error shows the error state. Paging and refresh are routed to the
 * follower-specific view model calls.
 */
package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View

class FriendFollowerFragment : FriendListBaseFragment() {

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Success without a nested users list does nothing, and states that are neither success
        // nor error are ignored.
        viewModel.getFollowersLiveData().observe(this) { entity ->
            if (entity.isSuccess) {
                entity.data?.data?.users?.let {
                    showUsers(it)

                }
            } else if (entity.isError) {
                showError()
            }
        }
    }

    override fun loadMore() {
        viewModel.loadMoreFollowers()
    }

    override fun refresh() {
        viewModel.refreshFollowers()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}

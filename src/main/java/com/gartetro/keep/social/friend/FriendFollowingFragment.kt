package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View

class FriendFollowingFragment : FriendListBaseFragment() {

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Only a success carrying a non-null user list updates the list. Other states, such as
        // loading, are ignored.
        viewModel.getFollowingData().observe(this) { entity ->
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
        viewModel.loadMoreFollowing()
    }

    override fun refresh() {
        viewModel.refreshFollowing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

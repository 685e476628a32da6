package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2

/**
 * A followers or followings list of the user RelationTabFragment shows, on the RelationViewModel it shares:
 * a row opens the user's page, its button follows or unfollows; scrolling to the end loads the next page.
 */
abstract class FriendListBaseFragment : BaseFragment2() {

    protected lateinit var viewModel: RelationViewModel
    private var loadingMore = false
    private val adapter: RelationUserAdapter<RelationUser> = RelationUserAdapter(
        { SchemaRouter2.openSchema(requireContext(), "keepintl://user?id=${it.userId}") },
        { user -> viewModel.toggleFollow(user, "").observe(this) { updated -> this.adapter.updateUser(updated) } })

    override fun getLayoutId() = R.layout.fragment_friend_rank_list

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(requireParentFragment()).get(RelationViewModel::class.java)
        val list = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !loadingMore && !adapter.isEmpty() && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true
                    loadMore()
                }
            }
        })
    }

    /** A page loaded by loadMore is appended; any other replaces the list. */
    protected fun showUsers(users: List<RelationUser>) {
        if (loadingMore) adapter.addUsers(users) else adapter.setUsers(users)
        loadingMore = false
    }

    protected fun showError() {
        loadingMore = false
        Toast.makeText(context, R.string.friend_list_error, Toast.LENGTH_SHORT).show()
    }

    abstract fun loadMore()

    abstract fun refresh()
}

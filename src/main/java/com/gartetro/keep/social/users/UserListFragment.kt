/*
 * Lists the users on one avatar wall. showUsers opens this fragment with the id and a type of
 * exercise or workout. initViews requests that list once and shows it in a RelationUserAdapter,
 * converting each entry to a RelationUser. Follow toggles go through a RelationViewModel scoped to
 * this fragment, and each result redraws the changed row.
 */
package com.gartetro.keep.social.users

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.data.model.social.WorkoutUserList
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.social.friend.RelationUserAdapter
import com.gartetro.keep.social.friend.RelationViewModel
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The users on an avatar wall (those who finished a challenge or a workout): a row opens the
 * user's page, its button follows or unfollows.
 */
class UserListFragment : BaseFragment2() {

    companion object {
        fun showUsers(context: Context, id: String, isChallenge: Boolean) {
            val args = Bundle()
            args.putString("id", id)
            // The type string the ranking request takes: exercise for a challenge, workout
            // otherwise.
            args.putString("type", if (isChallenge) "exercise" else "workout")
            ActivityLauncher.startFragment(context, UserListFragment::class.java, args)
        }
    }

    /**
     * Each follow tap observes a new LiveData from toggleFollow, with this fragment as its
     * lifecycle owner, and swaps the updated user into the adapter.
     */
    private val adapter: RelationUserAdapter<RelationUser> = RelationUserAdapter(
        { SchemaRouter2.openSchema(requireContext(), "keepintl://user?id=${it.userId}") },
        { user ->
            ViewModelProviders.of(this).get(RelationViewModel::class.java).toggleFollow(user, "")
                .observe(this) { updated -> this.adapter.updateUser(updated) }
        })

    override fun getLayoutId() = R.layout.fragment_friend_rank_list

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserListFragment.adapter
        }
        val args = requireArguments()
        // The list is requested once, with 0 as the third argument, and no further page is loaded.
        ApiClient.ApiProvider.getSocialService().getWorkoutRankingList(args.getString("id"), args.getString("type"), 0)
            .enqueue(object : KeepCallback<WorkoutUserList>() {
                override fun onSuccess(response: WorkoutUserList?) {
                    // A missing body or user list shows an empty list.
                    adapter.setUsers(response?.data?.users.orEmpty()
                        .map { RelationUser(it.id, it.userId, it.userName, it.avatar, it.attention, it.isYou) })
                }
            })
    }
}

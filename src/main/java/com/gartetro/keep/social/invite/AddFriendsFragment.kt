/*
 * Shows the add-friends list and turns row actions into follow changes, syncs and invites.
 * InviteAdapter rows call back into handleRelationUpdate, which may ask for confirmation before
 * RelationViewModel toggles the follow; the returned attention value is then written back into the
 * row. Facebook and contacts rows, invite picks and message actions arrive as EventBus events, and
 * the onEvent methods receive them only between onResume and onPause. invitePresenter is lateinit
 * and set in setupPresenter, so that must run before the invite button, an activity result or any
 * event uses it.
 */
package com.gartetro.keep.social.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.mvp.FragmentBase
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.data.model.social.User
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.social.CountHolder
import com.gartetro.keep.social.MessageActionEvent
import com.gartetro.keep.social.ShareTarget
import com.gartetro.keep.social.friend.RelationViewModel
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.fragment_add_friends.*

@Route("keepintl://friends/add")
@Page
class AddFriendsFragment() : FragmentBase<User, InviteFriendItemHolder>() {

    // Used by the invite button, activity results and every event handler below.
    private lateinit var invitePresenter: InvitePresenter
    private lateinit var relationViewModel: RelationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so each follow toggle observes through the
        // same instance.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel::class.java)
    }

    override fun initPresenter() {
        // Each row's follow button reaches handleRelationUpdate through this lambda, but only
        // after the row's own login and invite checks.
        adapter = InviteAdapter { user -> handleRelationUpdate(user) }
    }

    private fun handleRelationUpdate(user: User) {
        // Attention values 1 and 3 are the ones the row shows as following, so a click means
        // unfollow and needs confirmation; 0, 2 and any other value toggle at once.
        if (user.attention == 1
            || user.attention == 3) {
            confirmUnfollow(user)
        } else {
            toggleFollow(user)
        }
    }

    private fun confirmUnfollow(user: User) {
        // context!! throws if the fragment is detached; the toggle runs only from the positive
        // button, and cancel leaves the relation unchanged.
        BaseDialog.ConfirmDialogBuilder(context!!)
            .setMessage(R.string.unfollow_friend_alert)
            .setPositiveText(R.string.confirm)
            .setNegativeText(R.string.cancel)
            .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener {
                override fun onClick(dialog: BaseDialog) {
                    toggleFollow(user)
                }
            })
            .show()
    }

    private fun toggleFollow(user: User) {
        // Snapshot of the row's current relation handed to the ViewModel; a null source is sent as
        // an empty string.
        val originUser = RelationUser(
                user.id,
                user.userId, user.userName, user.avatar,
                user.attention, user.isYou
        )
        // The observer follows this fragment's lifecycle, and each toggle adds a new one. Every
        // emitted value is cast to RelationUser, and only its attention is copied into the same
        // User object before the adapter redraws it, so the button label reflects the returned
        // state.
        relationViewModel.toggleFollow(originUser, user.source ?: "").observe(this, object : Observer<Any?> {
            override fun onChanged(item: Any?) {
                updateRelation(item as RelationUser)
            }

            fun updateRelation(item: RelationUser) {
                user.attention = item.attention
                adapter.updateItem(user)
            }
        })
    }

    override fun setupPresenter() {
        // activity!! requires the fragment to be attached here.
        setPresenter(InvitePresenter(activity!!))
        invitePresenter = getPresenter() as InvitePresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_friends
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        inviteButton.setOnClickListener { invitePresenter.sendInvite() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (dy > 0) hides the invite button and scrolling up shows it again;
                // a dy of 0 changes nothing, and the visibility checks skip redundant updates.
                if (dy > 0 && inviteButton.visibility == View.VISIBLE) {
                    inviteButton.visibility = View.GONE
                } else if (dy < 0 && inviteButton.visibility != View.VISIBLE) {
                    inviteButton.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go only to the presenter; super is not called.
        invitePresenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Rows post events whenever they are clicked, but this fragment receives them only while
        // registered, from here until onPause.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    // Sources 1 and 2 come from the fixed Facebook and contacts rows in InviteFriendItemHolder.
    fun onEvent(event: CountHolder) {
        when (event.syncSource) {
            1 -> invitePresenter.syncFacebook()
            2 -> invitePresenter.syncContacts()
            else -> {
            }
        }
        val dataParams = HashMap<String, Any>()
        // Every source other than 1 is logged as contacts.
        dataParams["source"] = if (1 == event.syncSource) "facebook" else "contacts"
        Analytics.logEvent("sync_contact", dataParams)
    }

    fun onEvent(event: ShareTarget) {
        // Posted by a row's picker dialog, so the target is one of that user's phone numbers or
        // emails.
        invitePresenter.sendInvite(event.target, event.attachment)
    }

    fun onEvent(event: MessageActionEvent) {
        // Redraws only the row at the posted position.
        adapter.updateItemAt(event.position)
    }


}

/*
 * Draws one invite-list row: a fixed Facebook or contacts sync entry, or a user with a follow or
 * invite button. bind chooses the kind from itemType and first hides every optional view, since
 * holders are recycled. Sync clicks and picker choices are posted on EventBus for the fragment,
 * while follow clicks go through relationUpdateHandler after a login check. Users with state 3 are
 * invite targets, and their phone numbers and emails are offered in a picker dialog.
 */
package com.gartetro.keep.social.invite

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.ItemHolderBase
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.social.User
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.social.CountHolder
import com.gartetro.keep.social.ShareTarget
import com.gartetro.keep.social.SyncTimeHelper
import de.greenrobot.event.EventBus

class InviteFriendItemHolder(
    parent: ViewGroup, private val relationUpdateHandler: (User) -> Unit, private val hideCompleteTime: Boolean = false
) : ItemHolderBase<User>(parent, R.layout.listitem_invite_friends) {

    private val avatarView = itemView.findViewById<KeepImageView>(R.id.avatar)
    private val mainLabel = itemView.findViewById<TextView>(R.id.mainLabel)
    private val arrowView = itemView.findViewById<View>(R.id.arrowRight)
    private val statusLabel = itemView.findViewById<TextView>(R.id.statusLabel)
    private val actionButton = itemView.findViewById<KeepButton>(R.id.actionButton)
    /**
     * Replaced on each bind; the click handlers and helpers read it, so they act on the last bound
     * model.
     */
    private lateinit var user: User

    init {
        actionButton.setOnClickListener { handleClick() }
    }

    override fun bind(model: User, position: Int) {
        // The first loaded user gets a 36-pixel top margin to set it apart from the fixed rows;
        // every other row gets 0.
        user = model
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                if (user.isFirstInSection) 36 else 0
        // A recycled holder may still show the previous row's arrow, status or button, so all are
        // hidden before the branch below shows what it needs.
        arrowView.visibility = View.GONE
        statusLabel.visibility = View.GONE
        actionButton.visibility = View.GONE

        val context = itemView.context

        when (user.itemType) {
            1 -> {
                arrowView.visibility = View.VISIBLE
                avatarView.setImageResource(R.drawable.ic_connect_facebook)

                // Uses the last sync text from SyncTimeHelper when there is one, otherwise a
                // prompt to find friends.
                bindLabel(context.getString(R.string.connect_facebook), SyncTimeHelper.instance.getFacebookSyncText()
                        ?: context.getString(R.string.find_facebook_friend))
                // These stateless singleton listeners are shared by every holder.
                itemView.setOnClickListener(FacebookClickListener)
            }

            2 -> {
                arrowView.visibility = View.VISIBLE
                avatarView.setImageResource(R.drawable.ic_sync_contacts)
                bindLabel(context.getString(R.string.sync_contacts), SyncTimeHelper.instance.getContactsSyncText()
                        ?: context.getString(R.string.find_contacts))
                itemView.setOnClickListener(ContactsClickListener)
            }

            else -> {
                AvatarLoader.loadAvatarWithFallback(avatarView, user.avatar, user.userName)
                // Second line: the user's source if non-empty; otherwise, unless hideCompleteTime
                // is set, the relative time of completeTime when it is not 0; otherwise none.
                var subText = user.source
                if (TextUtils.isEmpty(subText) && !hideCompleteTime) {
                    if (user.completeTime != 0L) {
                        subText = DateUtils3.toRelativeTime(user.completeTime)
                    }
                }
                // The label is bound only when userName is non-null.
                model.userName?.let { bindLabel(it, subText) }
                updateFollowButton()
                itemView.setOnClickListener {
                    // user.state is read at click time, so the check uses whichever user is bound
                    // then.
                    if (user.state == 3) {
                        openSourceDialog()
                    } else {
                        SchemaRouter2.openSchema(context, "keepintl://user?id=${model.userId}")
                    }
                }
            }
        }
    }

    private object FacebookClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Source 1 is handled by AddFriendsFragment.onEvent(CountHolder), which starts the
            // Facebook sync.
            EventBus.getDefault().post(CountHolder(1))
        }
    }

    private object ContactsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            EventBus.getDefault().post(CountHolder(2))
        }
    }


    private fun setActionButtonText(text: Int) {
        // For the viewer's own entry the button stays hidden, as bind left it.
        if (user.isYou) {
            return
        }
        statusLabel.visibility = View.GONE
        actionButton.setText(text)
        actionButton.visibility = View.VISIBLE
    }

    private fun bindLabel(main: String, second: String?) {
        val hasMinorLabel = !TextUtils.isEmpty(second)
        // Example: main "Ann" and second "2h" give "Ann\n2h" (length 6). The dark span covers
        // 0..3, indexEnd then steps past the newline to 4, and 4..6 is drawn lighter at 0.75 size.
        // A null or empty second gives only the main text.
        var indexEnd = main.length
        val joined = if (hasMinorLabel) "$main\n$second" else main
        val text = SpannableString(joined)
        text.setSpan(
                ForegroundColorSpan(Color.parseColor("#333333")),
                0, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (hasMinorLabel) {
            indexEnd++
            text.setSpan(
                    ForegroundColorSpan(Color.parseColor("#999999")),
                    indexEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    RelativeSizeSpan(0.75f),
                    indexEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mainLabel.text = text
    }

    private fun updateFollowButton() {
        // State 3 overrides attention, so an invite target always shows the invite button.
        if (user.state == 3) {
            setActionButtonText(R.string.invite)
            actionButton.setButtonStyle(2)
            return
        }
        // 0 shows follow, 1 and 3 show following, and 2 shows follow back; any other value leaves
        // the button hidden.
        when (user.attention) {
            0 -> {
                setActionButtonText(R.string.social_follow)
                actionButton.setButtonStyle(0)
            }
            1,
            3 -> {
                setActionButtonText(R.string.following)
                actionButton.setButtonStyle(2)
            }
            2 -> {
                setActionButtonText(R.string.follow_back)
                actionButton.setButtonStyle(0)
            }
        }
    }

    private fun handleClick() {
        // The login check runs first, so a logged-out click neither opens the dialog nor changes a
        // relation.
        if (requireLogin()) {
            return
        }
        if (user.state == 3) {
            openSourceDialog()
            return
        }
        relationUpdateHandler(user)
    }

    // Returns true when the account service took over the click instead of this item.
    private fun requireLogin(): Boolean {
        val accountService = KRouter.instance.createService(AccountService::class.java)
        // With no account service the check passes and the click goes ahead.
        if (accountService != null && !LoginStateChecker.isLoggedIn()) {
            accountService.requestLogin(itemView.context)
            return true
        }
        return false
    }

    private fun openSourceDialog() {
        // Phone numbers come first, then emails, in the order the dialog lists them; if both are
        // null or empty, no dialog opens.
        val items = ArrayList<String>(user.phoneList?.toMutableList() ?: listOf())
        items.addAll(user.emailList?.toMutableList() ?: listOf())
        if (items.isNotEmpty()) {
            val itemArray = items.toTypedArray<CharSequence>()
            AlertDialog.Builder(itemView.context)
                .setItems(itemArray, InviteDialogClickListener(items))
                .create()
                .apply {
                    setCanceledOnTouchOutside(true)
                    ActivityStyleUtils.showDialog(this)
                }
        }
    }


    class InviteDialogClickListener(private val list: ArrayList<String>) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // which indexes the list in the order the dialog shows, so the chosen entry becomes
            // the fragment's invite target.
            EventBus.getDefault().post(ShareTarget(list[which].toString()))
            // Dialog instances are dismissed through ActivityStyleUtils; other DialogInterface
            // types are dismissed directly.
            if (dialog is Dialog) {
                ActivityStyleUtils.dismissDialog(dialog)
            } else {
                dialog.dismiss()
            }
        }
    }

}

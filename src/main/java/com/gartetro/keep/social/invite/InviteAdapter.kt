/*
 * Holds the invite list, which after each reset starts with two fixed rows (itemType 1 for
 * Facebook, 2 for contacts) followed by the loaded users. Every row uses an InviteFriendItemHolder
 * that shares the fragment's follow callback.
 */
package com.gartetro.keep.social.invite

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.mvp.AdapterBase
import com.gartetro.keep.data.model.social.User

class InviteAdapter(private val relationHandler: (User) -> Unit) : AdapterBase<User>() {

    /**
     * Created once, so the same two User objects are reinserted on every reset.
     */
    private val defaultUsers = ArrayList<User>()

    init {
        val facebookUser = User()
        facebookUser.itemType = 1
        defaultUsers.add(facebookUser)
        val contactsUser = User()
        contactsUser.itemType = 2
        defaultUsers.add(contactsUser)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored here; the holder switches on itemType when it binds.
        return createInviteHolder(viewGroup, viewType)
    }

    fun createInviteHolder(parent: ViewGroup, viewType: Int): InviteFriendItemHolder {
        return InviteFriendItemHolder(parent, relationHandler)
    }

    /**
     * Example: a reset with three users gives five rows: Facebook, contacts, then the three users,
     * with the first marked isFirstInSection. Without reset, users are appended at the end. A
     * reset with null or empty data leaves only the two fixed rows.
     */
    override fun setData(data: List<User?>?, reset: Boolean) {
        if (reset) {
            dataList.clear()
            dataList.addAll(defaultUsers)
        }
        if (data != null && data.isNotEmpty()) {
            if (reset) {
                data[0]?.isFirstInSection = true
            }
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }
}

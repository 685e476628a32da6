/*
 * Feeds a RecyclerView with RelationUser rows, binding avatar, name and follow button through
 * RelationViewHolder. Holders report clicks by position, and the adapter maps them back to items
 * for the two constructor callbacks. setUsers replaces the whole list, addUsers appends a page,
 * and updateUser swaps in one changed entry.
 */
package com.gartetro.keep.social.friend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.featurebase.R

class RelationUserAdapter<TData: RelationUser>(private val onItemClickAction: (TData) -> Unit,
                                               private val onItemActionButtonClickAction: (TData) -> Unit) :
        RecyclerView.Adapter<RelationViewHolder>() {

    private val items = mutableListOf<TData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.listitem_relation, parent, false)
        return RelationViewHolder(itemView, ::onItemClick, ::onItemActionClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RelationViewHolder, position: Int) {
        val user = items[position]

        holder.bindAvatar(user.avatar)
        holder.bindName(user.userName)
        when {
            // The user's own row gets no follow button at all.
            user.you -> holder.hideFollowButton()
            else -> holder.bindFollowButton(user.attention)
        }
    }

    fun addUsers(users: List<TData>) {
        items.addAll(users)
        // The start index is the new size minus the added count: 10 items plus 5 gives size 15, so
        // rows 10 to 14 are announced.
        notifyItemRangeInserted(items.size - users.size, users.size)
    }

    fun setUsers(users: List<TData>) {
        items.clear()
        items.addAll(users)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun updateUser(user: TData) {
        // Matches by userId rather than equality, so an updated object replaces the old one; first
        // throws NoSuchElementException when no item has that userId.
        val updateUser = items.first { it.userId == user.userId }
        val index = items.indexOf(updateUser)
        items[index] = user
        notifyItemChanged(index)
    }

    private fun onItemClick(position: Int) {
        onItemClickAction(items[position])
    }

    private fun onItemActionClick(position: Int) {
        onItemActionButtonClickAction(items[position])
    }

}

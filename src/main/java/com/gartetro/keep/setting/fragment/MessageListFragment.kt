/*
 * Keeps the messages in one list that the inner adapter reads directly, so every change to that
 * list is followed by the matching notify call. The list is filled once from the server. A tap
 * marks the message read on the server and opens its schema; a long press asks the server to
 * delete it. Local state changes only after the server call succeeds.
 */
package com.gartetro.keep.setting.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.MessageList
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The user's notifications: a tap marks one read and opens its schema, a long press deletes it.
 */
@Route("keepintl://notifications")
class MessageListFragment : BaseFragment2() {

    /**
     * The adapter's only data; positions in this list are adapter positions.
     */
    private val messages = ArrayList<MessageList.Message>()
    private val adapter = MessageAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_message_list

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarMessages)
        titleBar.setTitle(getString(R.string.me_notifications))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        val list = contentView.findViewById<RecyclerView>(R.id.recyclerViewMessages)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Results are appended in the order the server returns them; a null response adds nothing.
        ApiClient.ApiProvider.getSocialService().getMessageList(null).enqueue(object : KeepCallback<MessageList>() {
            override fun onSuccess(response: MessageList?) {
                messages.addAll(response?.data.orEmpty())
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun open(message: MessageList.Message) {
        // The read call goes out only for unread messages. Its row is redrawn only after the
        // server answers, with the message's position looked up at that time.
        if (message.isUnread) {
            ApiClient.ApiProvider.getSocialService().readMessage(message.id).enqueue(object : KeepCallback<CommonResponse>() {
                override fun onSuccess(response: CommonResponse?) {
                    message.isUnread = false
                    adapter.notifyItemChanged(messages.indexOf(message))
                }
            })
        }
        // The schema opens at once without waiting for the read call; a message with an empty or
        // null schema opens nothing.
        if (!TextUtils.isEmpty(message.schema)) {
            SchemaRouter2.openSchema(requireContext(), message.schema)
        }
    }

    private fun delete(message: MessageList.Message) {
        ApiClient.ApiProvider.getSocialService().deleteMessage(message.id).enqueue(object : KeepCallback<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
                // The position is looked up when the answer arrives, since earlier deletes may
                // have shifted it. A result of -1 means the message is already gone, and nothing
                // changes.
                val index = messages.indexOf(message)
                if (index >= 0) {
                    messages.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
        })
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_message)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            with(holder.itemView) {
                AvatarLoader.loadAvatar(findViewById(R.id.imgMessageAvatar), message.senderAvatar)
                findViewById<TextView>(R.id.textMessageSender).text = message.senderName
                findViewById<TextView>(R.id.textMessageContent).text = message.content
                findViewById<TextView>(R.id.textMessageTime).text = message.timeLabel
                // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line
                // up.
                findViewById<View>(R.id.viewMessageUnread).visibility = if (message.isUnread) View.VISIBLE else View.INVISIBLE
                setOnClickListener { open(message) }
                // Returning true consumes the long press, so the tap listener does not also fire.
                setOnLongClickListener { delete(message); true }
            }
        }

        override fun getItemCount(): Int = messages.size
    }
}

/*
 * A header that inflates its layout into itself and turns radio selection, back taps and
 * add-friend taps into listener calls. Events are dropped until the host calls setListener.
 * setTabChecked lets the host push the pager position back into the radio buttons. The only
 * constructor needs attrs, as used when the view is inflated from XML.
 */
package com.gartetro.keep.social.friend

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.gartetro.keep.featurebase.R

class FriendRankTitleBar : RelativeLayout {

    private var listener: FriendRankTitleBarListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Attaches the inflated children to this view, so the findViewById calls below can find
        // them.
        View.inflate(context, R.layout.friend_rank_title_bar_layout, this)
        gravity = Gravity.CENTER_VERTICAL
        // Checks made through setTabChecked also fire this listener, so programmatic changes reach
        // onTabSelected as well.
        findViewById<RadioGroup>(R.id.group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.labelOne -> {
                    listener?.onTabSelected(0)
                }
                R.id.labelTwo -> {
                    listener?.onTabSelected(1)
                }
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            listener?.onBackClick()
        }
        findViewById<ImageView>(R.id.addFriend).setOnClickListener {
            listener?.onAddFriendClick()
        }
    }

    fun setListener(listener: FriendRankTitleBarListener?) {
        this.listener = listener
    }

    /**
     * Passing false unchecks that button; positions other than 0 and 1 change nothing.
     */
    fun setTabChecked(position: Int, checked: Boolean) {
        when (position) {
            0 -> findViewById<RadioButton>(R.id.labelOne).isChecked = checked
            1 -> findViewById<RadioButton>(R.id.labelTwo).isChecked = checked
            else -> {
            }
        }
    }

    /**
     * Implemented by FriendRankFragment, which maps these calls to pager moves, finishing and
     * navigation.
     */
    interface FriendRankTitleBarListener {
        fun onBackClick()
        fun onAddFriendClick()
        fun onTabSelected(index: Int)
    }
}

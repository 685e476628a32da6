/*
 * A text view that serves as one tab in the friend ranking tab host. TabType supplies the string
 * tab ids that FriendRankFragment passes to TabInfo2. createTab picks the title string for each
 * type. createTabView inflates a layout whose root must be a FriendRankTabView, or the cast
 * throws.
 */
package com.gartetro.keep.social.friend

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gartetro.keep.featurebase.R
import java.util.Locale

class FriendRankTabView : AppCompatTextView {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    enum class TabType {
        TRAINING_TIME,
        STEPS;

        // Tab id is the lower-case enum name
        fun tabId() :String {
            // Locale.ROOT keeps the ids "training_time" and "steps" the same whatever the device
            // locale.
            return name.toLowerCase(Locale.ROOT)
        }
    }

    companion object {
        /**
         * The when covers both types and each branch returns a view, so the result is never null
         * despite the nullable return type.
         */
        fun createTab(context: Context, tabType: TabType): FriendRankTabView? {
            return when(tabType) {
                TabType.TRAINING_TIME -> createTabView(context, R.string.training_time)
                TabType.STEPS -> createTabView(context, R.string.steps)
            }
        }

        fun createTabView(context: Context, titleId: Int): FriendRankTabView {
            val view = View.inflate(
                context,
                R.layout.layout_friend_rank_tab_host_tab, null
            ) as FriendRankTabView
            view.setText(titleId)
            return view
        }
    }
}

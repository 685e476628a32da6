/*
 * Builds a tab view from a layout, an icon, an optional label and an optional label colour, and
 * registers it for red dot events when event ids are given. After registration, each dispatched
 * event with a matching id shows or hides the redDot child.
 */
package com.gartetro.keep.notification.reddot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.featurebase.R

class RedDotTabView : ConstraintLayout, RedDotListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * createTabView sets this before registering, because the dispatcher reads subscribedEvents
     * only once, at registration.
     */
    internal var eventList: List<Int> = mutableListOf()

    companion object {
        fun createTabView(
            context: Context,
            @DrawableRes iconId: Int,
            @ColorRes colorId: Int,
            label: CharSequence?,
            eventList: List<Int>?
        ): View? {
            // The cast below needs this layout's root to be a RedDotTabView, or it throws
            // ClassCastException.
            val view = LayoutInflater.from(context).inflate(R.layout.tabview_reddot, null)
            view.findViewById<ImageView>(R.id.icon).setImageResource(iconId)
            // A null or blank label leaves the layout's own label text in place.
            label?.takeIf { it.isNotBlank() }?.let {
                view.findViewById<TextView>(R.id.label).text = it
            }

            // A colorId of 0 means no colour was given, so the layout's own text colour stays.
            if (colorId != 0) {
                view.findViewById<TextView>(R.id.label).setTextColor(view.resources.getColorStateList(colorId))
            }
            // With a null or empty list the view is never registered and its dot never changes.
            eventList?.takeIf { it.isNotEmpty() }?.let {
                (view as RedDotTabView).eventList = it
                RedDotDispatcher.register(view)
            }
            return view
        }
    }

    override fun subscribedEvents(): List<Int> = eventList

    override fun onRedDotEvent(event: RedDotEvent) {
        // INVISIBLE keeps the dot's space in the layout, so showing or hiding it does not move the
        // other children.
        findViewById<View>(R.id.redDot).visibility = if (event.hidden) View.INVISIBLE else View.VISIBLE
    }
}

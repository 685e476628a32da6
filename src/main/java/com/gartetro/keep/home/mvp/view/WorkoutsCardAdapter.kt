/*
 * Adapts a fixed list of cards to a RecyclerView. Each card inflates item_workouts_card, binds its
 * title, subtitle and picture, and sends a tap to the router with its schema. The list is set once
 * in the constructor; to change it, WorkoutsHorizontalView replaces the whole adapter.
 */
package com.gartetro.keep.home.mvp.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2

/**
 * The cards of one horizontal section; a tap opens the card's schema.
 */
class WorkoutsCardAdapter(private val cards: List<Card>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Card(val title: String?, val subtitle: String?, val picture: String?, val schema: String)

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An anonymous ViewHolder is enough because binding looks up the child views by id every
        // time.
        return object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_workouts_card)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = cards[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.textWorkoutsCardTitle).text = card.title
        view.findViewById<TextView>(R.id.textWorkoutsCardSubtitle).apply {
            text = card.subtitle
            // A null or empty subtitle hides the view, as with the challenge cards, which have
            // none. VISIBLE has to be set again for cards that do have one, because holders are
            // reused.
            visibility = if (card.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<KeepImageView>(R.id.imgWorkoutsCard).loadUrl(card.picture)
        view.setOnClickListener { SchemaRouter2.openSchema(it.context, card.schema) }
    }
}

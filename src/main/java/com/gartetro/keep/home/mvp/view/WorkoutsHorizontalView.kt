/*
 * A section row holding a title and a horizontal RecyclerView, both looked up once inflation
 * finishes. Presenters set the title text and pass a card list to setCards.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * A titled section of the workouts tab with its cards in one horizontal row.
 */
open class WorkoutsHorizontalView : LinearLayout, PresenterView {

    lateinit var textTitle: TextView
    lateinit var recyclerView: RecyclerView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        textTitle = findViewById(R.id.textWorkoutsSectionTitle)
        recyclerView = findViewById(R.id.recyclerWorkoutsSection)
        // The layout manager is set only here, horizontal and not reversed, so every adapter set
        // later scrolls sideways.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getView(): View {
        return this
    }

    fun setCards(cards: List<WorkoutsCardAdapter.Card>) {
        // Each call builds a new WorkoutsCardAdapter instead of updating the old one, so rebinding
        // a recycled row swaps in its whole card list.
        recyclerView.adapter = WorkoutsCardAdapter(cards)
    }

    companion object factory {
        fun inflate(parent: ViewGroup): WorkoutsHorizontalView {
            return ViewUtils.inflate(parent, R.layout.item_workouts_horizontal) as WorkoutsHorizontalView
        }
    }
}

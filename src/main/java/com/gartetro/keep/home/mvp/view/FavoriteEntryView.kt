/*
 * A WorkoutsCategoryView inflated from item_favorite_entry, so it gets the same title lookup and
 * presenter binding as the other category rows. inflate casts the inflated root, so that layout's
 * root must be this class.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R

/**
 * The category row that opens the user's favourite workouts.
 */
class FavoriteEntryView : WorkoutsCategoryView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object factory2 {
        fun inflate(parent: ViewGroup): FavoriteEntryView {
            return ViewUtils.inflate(parent, R.layout.item_favorite_entry) as FavoriteEntryView
        }
    }
}

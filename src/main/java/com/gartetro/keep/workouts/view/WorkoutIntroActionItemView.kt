/*
 * Inflates view_workout_intro_action_item and, once inflation finishes, binds seven child views
 * into public lateinit properties so callers can set the cover image, name, time, time unit,
 * equipment and rest-time views directly. getView returns the view itself.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R

class WorkoutIntroActionItemView : RelativeLayout, PresenterView {
    constructor(context: Context): super(context)
    /**
     * This constructor takes only a non-null AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Each lateinit property throws UninitializedPropertyAccessException if it is read before
     * onFinishInflate has run bindViews.
     */
    lateinit var imgActionCover: KeepImageView
    lateinit var textActionName: TextView
    lateinit var textActionTime: TextView
    lateinit var textActionTimeUnit: TextView
    lateinit var textEquipment: TextView
    lateinit var textRestTime: TextView
    lateinit var layoutRestTime: LinearLayout

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding runs after super.onFinishInflate, once the inflated children are attached and
        // findViewById can reach them.
        bindViews()
    }

    private fun bindViews() {
        this.imgActionCover = findViewById(R.id.img_action)
        this.textActionName = findViewById(R.id.text_action_name)
        this.textActionTime = findViewById(R.id.text_train_time)
        this.textActionTimeUnit = findViewById(R.id.text_train_time_unit)
        this.textEquipment = findViewById(R.id.text_equipment_detail_collection)
        this.textRestTime = findViewById(R.id.text_rest_time)
        this.layoutRestTime = findViewById(R.id.layoutRestTime)
    }

    override fun getView(): View {
        return this
    }

    companion object WorkoutIntroActionItemFactory {
        fun inflate(parent: ViewGroup): WorkoutIntroActionItemView {
            // The cast needs the layout's root to be this class, otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_action_item) as WorkoutIntroActionItemView
        }
    }

}

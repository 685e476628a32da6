/*
 * Header for an action detail screen. bindExercise fills in the exercise name and cover image, and
 * makes the preview image open that exercise's detail page through a schema link.
 */
package com.gartetro.feature.workout.action.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.training.ActionDetailEntity
import com.gartetro.keep.schema.SchemaRouter2

class ActionDetailHeaderView : RelativeLayout, PresenterView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun getView(): View = this

  companion object

  fun bindExercise(exercise: ActionDetailEntity.ExerciseEntity?) {
    // A null exercise leaves the header as it was, including any earlier click listener.
    exercise ?: return

    findViewById<TextView>(R.id.textActionDetailName).text = exercise.name
    findViewById<KeepImageView>(R.id.imgActionDetailCover)
        .loadUrlWithPlaceholder(exercise.headPic, R.drawable.place_holder)
    findViewById<ImageView>(R.id.imgActionDetailPreview).setOnClickListener {
      SchemaRouter2.openSchema(view.context, "keepintl://exercise/detail/${exercise.id}")
    }
  }
}

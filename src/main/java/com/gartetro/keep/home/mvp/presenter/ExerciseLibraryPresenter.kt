/*
 * Binds the exercise-library entry row: the model's title, and a click that routes to the
 * library's schema.
 */
package com.gartetro.keep.home.mvp.presenter

import android.text.TextUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.model.ExerciseLibItemModel
import com.gartetro.keep.home.mvp.view.WorkoutsCategoryView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * The entry to the exercise library.
 */
class ExerciseLibraryPresenter(view: WorkoutsCategoryView) :
        BasePresenter<WorkoutsCategoryView, ExerciseLibItemModel>(view) {

    override fun bind(model: ExerciseLibItemModel) {
        view.textTitle.text = model.exerciseLib.title
        view.setOnClickListener {
            val schema = model.exerciseLib.schema
            SchemaRouter2.openSchema(it.context, if (TextUtils.isEmpty(schema)) "keepintl://exercise/list" else schema)
        }
    }
}

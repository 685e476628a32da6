/*
 * Records which app variant is running by matching the context's package name. current stays
 * training and all three flags stay false until detectApp has run.
 */
package com.gartetro.keep.common.utils

import android.content.Context

object AppVariant {

    var current: App = App.training
        private set

    val currentPackageName: String get() = current.packageName

    val currentName: String get() = current.name

    private var isTraining: Boolean = false
    private var isYoga: Boolean = false
    private var isWomen: Boolean = false

    val isTrainingApp: Boolean
        get() = isTraining

    val isYogaApp: Boolean
        get() = isYoga

    val isWomenApp: Boolean
        get() = isWomen

    fun detectApp(context: Context) {
        val packageName = context.packageName
        for (app in App.values()) {
            // The first variant in declaration order whose name is contained in the package name
            // wins.
            if (packageName.contains(app.packageName)) {
                current = app
                break
            }
        }

        isTraining = App.training.equals(current)
        isYoga = App.yoga == current
        isWomen = App.women == current
    }

}

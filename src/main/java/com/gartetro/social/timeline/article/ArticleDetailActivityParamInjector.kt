/*
 * Fills the activity's field a from the launching intent's extras under the key "id", setting the
 * field by reflection through its declared name. The current field value is passed as the default,
 * so a missing key leaves the field unchanged.
 */
package com.gartetro.social.timeline.article

import com.chenenyu.router.template.ParamInjector
import java.lang.reflect.Field

class `ArticleDetailActivity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(target: Any?) {
        val activity = target as ArticleDetailActivity
        val bundle = activity.intent.extras
        try {
            val idField: Field = ArticleDetailActivity::class.java.getDeclaredField("a")
            idField.isAccessible = true
            val idFieldValue = idField.get(activity)
            // If the extras are null, the !! throws, and the catch below prints the stack trace
            // and leaves a untouched.
            idField.set(activity, bundle!!.getString("id", idFieldValue as String))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

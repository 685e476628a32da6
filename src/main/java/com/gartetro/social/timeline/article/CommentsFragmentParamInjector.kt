/*
 * Fills the fragment's fields a and d from its arguments under the keys "entry_id" and "userId",
 * setting each field by reflection through its declared name. Each field passes its current value
 * as the default, so a missing key keeps it. The two separate try blocks let one field be set even
 * if the other fails. Null arguments make both !! calls throw, and each catch only prints the
 * trace.
 */
package com.gartetro.social.timeline.article

import com.chenenyu.router.template.ParamInjector
import java.lang.reflect.Field

class `CommentsFragment$$Router$$ParamInjector` : ParamInjector {
    override fun inject(target: Any?) {
        val page = target as CommentsFragment
        val bundle = page.arguments
        try {
            val entryIdField: Field = CommentsFragment::class.java.getDeclaredField("a")
            entryIdField.isAccessible = true
            val entryIdFieldValue = entryIdField.get(page)
            entryIdField.set(page, bundle!!.getString("entry_id", entryIdFieldValue as String))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val userIdField: Field = CommentsFragment::class.java.getDeclaredField("d")
            userIdField.isAccessible = true
            val userIdFieldValue = userIdField.get(page)
            userIdField.set(page, bundle!!.getString("userId", userIdFieldValue as String))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

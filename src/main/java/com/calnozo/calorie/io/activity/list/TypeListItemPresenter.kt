/*
 * Binds one activity type row. It shows the entry's name, and a tap returns its sportId to the
 * hosting Activity as RESULT_OK, then closes that Activity.
 */
package com.calnozo.calorie.io.activity.list

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.R

class TypeListItemPresenter(itemView: TypeListItemView) :
    ItemPresenter<ActivityTypeModel, TypeListItemView>(itemView) {

    override fun bind(model: ActivityTypeModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val textTypeName = itemView.findViewById<TextView>(R.id.textTypeName)
        textTypeName.text = model.getActivityData().activityName
        // The listener is set again on each bind, so a reused row always reports the model it last
        // displayed.
        itemView.setOnClickListener {
            val intent = Intent().apply {
                // The caller reads the chosen sport id back from the result Intent under this key.
                putExtra("intent.key.activity.id", model.getActivityData().sportId)
            }
            (itemView.context as Activity).run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}

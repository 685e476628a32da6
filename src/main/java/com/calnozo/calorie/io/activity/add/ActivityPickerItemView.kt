/*
 * A picker row that writes a title and a description into the child TextViews textPickerTitle and
 * textPickerDesc. Those views must already be inflated inside this layout, or the lookup gives
 * null and setting text throws.
 */
package com.calnozo.calorie.io.activity.add

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calnozo.calorie.io.R

class ActivityPickerItemView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTitleAndDesc(title: String, desc: String) {
        findViewById<TextView>(R.id.textPickerTitle).text = title
        setDesc(desc)
    }

    fun setDesc(desc: String) {
        findViewById<TextView>(R.id.textPickerDesc).text = desc
    }
}

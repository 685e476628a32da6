/*
 * Renders a row with left and right icons, a main label and a dot badge, all read from the
 * PersonMeItem styled attributes when the view is inflated from XML. The row also takes the
 * theme's selectableItemBackground as its background. The dot is set afterwards through
 * setDotText.
 */
package com.gartetro.keep.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R
import kotlinx.android.synthetic.main.item_person_me.view.*

class PersonMeItem : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_person_me, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonMeItem)
        imgLeft.setImageDrawable(typedArray.getDrawable(R.styleable.PersonMeItem_leftImg))
        imgRight.setImageDrawable(typedArray.getDrawable(R.styleable.PersonMeItem_rightImg))
        mainText.text = typedArray.getText(R.styleable.PersonMeItem_personMeMainText)
        // getDimension returns pixels, so the size is applied as PX. Without the attribute it
        // falls back to 14dp converted to pixels.
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.PersonMeItem_personMeMainTextSize,
                ViewUtils.dpToPx(context, 14f).toFloat()))
        mainText.setTextColor(typedArray.getColor(R.styleable.PersonMeItem_personMeMainTextColor, 0))
        typedArray.recycle()
        val selectorArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        setBackgroundResource(selectorArray.getResourceId(0, 0))
        selectorArray.recycle()
    }

    fun setDotText(content: String?) {
        // Null or empty text hides the dot as INVISIBLE, which keeps its layout space so the row
        // does not shift.
        if (TextUtils.isEmpty(content)) {
            dotView.visibility = View.INVISIBLE
        } else {
            dotView.setLabelText(content)
            dotView.visibility = View.VISIBLE
        }
    }
}

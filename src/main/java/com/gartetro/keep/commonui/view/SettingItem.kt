/*
 * Builds a settings row from widget_setting_item, filling its main text, sub text and main text
 * color from the SettingItem styleable attributes at construction. Child views are reached through
 * findView, which fills a lazily created id-to-view map so repeated updates skip findViewById. The
 * subText setter writes straight into the sub_text view, so the layout must be inflated before the
 * property is first assigned, which init does.
 */
package com.gartetro.keep.commonui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.R
import java.util.HashMap

class SettingItem(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var viewCache: HashMap<Int, View?>? = null

    var subText: String? = null
        set(value) {
            findView<TextView>(R.id.sub_text).text = value
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        findView<TextView>(R.id.main_text).text = typedArray.getString(R.styleable.SettingItem_mainText)
        // Assigning the property already writes to sub_text, null included; the check below
        // repeats that write only for a non-empty value.
        subText = typedArray.getString(R.styleable.SettingItem_subText)
        if (!TextUtils.isEmpty(subText)) {
            findView<TextView>(R.id.sub_text).text = subText
        }
        findView<TextView>(R.id.main_text).setTextColor(typedArray.getColor(R.styleable.SettingItem_settingMainTextColor, ContextCompat.getColor(context, R.color.gray_33)))
        typedArray.recycle()
    }

    fun setMainText(text: String) {
        findView<TextView>(R.id.main_text).text = text
    }

    fun setMainTextColor(@ColorInt colorInt: Int) {
        findView<TextView>(R.id.main_text).setTextColor(colorInt)
    }

    fun <T : View?> findView(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A null entry, whether the id was never looked up or findViewById found nothing, leads to
        // a fresh lookup on every call.
        val cache = viewCache!![id]
        return if (null == cache) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            // The cast is unchecked because T is erased, so a wrong type fails where the caller
            // uses the result.
            view as T
        } else {
            cache as T
        }
    }
}

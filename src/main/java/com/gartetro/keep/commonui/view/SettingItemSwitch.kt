/*
 * Builds a settings row around a KeepSwitchButton from widget_setting_item_switch and returns
 * itself as its PresenterView view. It reads the main text, its color and its size from the
 * SettingItem styleable and sets a white background. A listener bound once in init forwards the
 * switch's checked changes to an optional OnCheckedChangeListener, while setSwitchChecked writes a
 * new state only when it differs. Child views are reached through findView, which caches lookups
 * in a map keyed by id.
 */
package com.gartetro.keep.commonui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.widget.KeepSwitchButton
import java.util.HashMap

class SettingItemSwitch(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), PresenterView {
    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item_switch, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        findView<TextView>(R.id.main_text).text = typedArray.getString(R.styleable.SettingItem_mainText)
        findView<TextView>(R.id.main_text).setTextColor(typedArray.getColor(R.styleable.SettingItem_settingMainTextColor, ContextCompat.getColor(context, R.color.gray_33)))
        val textSizeDp = 16f
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the 16dp default goes through
        // applyDimension so both paths are in pixels, for example 32px at density 2.
        findView<TextView>(R.id.main_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.SettingItem_settingMainTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, resources.displayMetrics)))
        typedArray.recycle()
        setBackgroundColor(Color.WHITE)
        bindSwitchListener()
    }

    override fun getView(): View {
        return this
    }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Read by the switch callback before it forwards; it starts true and is set to true after each
     * callback and before each programmatic change.
     */
    private var notifyEnabled: Boolean = true

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    fun setOnTouchSwitchButtonListener(listener: View.OnTouchListener?) {
        // A null listener is ignored, which leaves any touch listener already on the switch in
        // place.
        if (listener == null)
            return
        findView<KeepSwitchButton>(R.id.btn_switch).setOnTouchListener(listener)
    }

    fun setSwitchChecked(isChecked: Boolean) {
        // Calling with the current state does nothing.
        if (findView<KeepSwitchButton>(R.id.btn_switch).isChecked != isChecked) {
            notifyEnabled = true
            findView<KeepSwitchButton>(R.id.btn_switch).isChecked = isChecked
        }
    }

    private fun bindSwitchListener() {
        findView<KeepSwitchButton>(R.id.btn_switch).setOnCheckedChangeListener { _, isChecked ->
            if (null != onCheckedChangeListener && notifyEnabled)
                // Reports this row, not the inner switch, as the source.
                onCheckedChangeListener!!.onCheckedChanged2(this@SettingItemSwitch, isChecked)
            notifyEnabled = true
        }
    }

    fun <T : View?> findView(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        val cache = viewCache!![id]
        return if (null == cache) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view as T
        } else {
            cache as T
        }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged2(itemSwitch: SettingItemSwitch, isChecked: Boolean)
    }
}

/*
 * Custom RelativeLayout that shows a temperature and a two-line city and weather label, and
 * returns itself as its PresenterView. The child text views are looked up once after inflation. If
 * the inflated layout lacks those ids they stay null, and setWeather then changes nothing.
 */
package com.gartetro.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class StickerWeatherLayoutView : RelativeLayout, PresenterView {

    private var temperatureView: TextView? = null
    private var infoView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    private fun bindViews() {
        temperatureView = findViewById(R.id.temperature_value)
        infoView = findViewById(R.id.info_label)
    }

    override fun getView(): View {
        return this
    }

    @SuppressLint("SetTextI18n")
    fun setWeather(temperature: Int, city: String, weather: String) {
        // The integer is shown as bare digits with no unit, so 23 becomes "23".
        temperatureView?.text = "" + temperature
        // City on the first line, weather on the second.
        infoView?.text = city + "\n" + weather
    }

    companion object {
        fun inflate(parent: ViewGroup): StickerWeatherLayoutView {
            // The cast throws if the root of sticker_weather_layout is not this class.
            return ViewUtils.inflate(parent, R.layout.sticker_weather_layout) as StickerWeatherLayoutView
        }
    }
}

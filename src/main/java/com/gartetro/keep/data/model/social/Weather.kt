package com.gartetro.keep.data.model.social

/**
 * Weather reading; temperature truncates main.temp toward zero (21.7 gives 21, and missing gives
 * 0), and mainWeather is the first entry's main, or null.
 */
class Weather {
    private var main: Temperature? = null
    val temperature: Int
        get() = main?.temp?.toInt() ?: 0
    var name: String? = null
        private set

    private var weather: List<WeatherInfo>? = null
    val mainWeather
        get() = if (weather?.isNotEmpty() == true) weather!![0].main else null
}

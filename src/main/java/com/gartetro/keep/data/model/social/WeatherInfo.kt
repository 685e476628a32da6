package com.gartetro.keep.data.model.social

/**
 * Weather condition whose main label is readable from outside.
 */
class WeatherInfo {
    var main: String? = null
        private set
    private var description: String? = null
}

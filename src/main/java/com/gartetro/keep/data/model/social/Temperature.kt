package com.gartetro.keep.data.model.social

/**
 * Holder for a nullable float temperature, read by Weather.
 */
class Temperature {
    var temp: Float? = null
        private set
}

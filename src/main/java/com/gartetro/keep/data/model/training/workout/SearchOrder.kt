/*
 * Sort option with an id and a display name.
 */
package com.gartetro.keep.data.model.training.workout

class SearchOrder {
    var id: String? = null
        private set
    var name: String? = null
        private set

    /**
     * A null name renders as an empty string.
     */
    override fun toString(): String {
        return name ?: ""
    }
}

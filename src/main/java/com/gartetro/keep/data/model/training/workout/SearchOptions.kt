/*
 * Bundles the filter groups with the list of sort orders; either may be null.
 */
package com.gartetro.keep.data.model.training.workout

class SearchOptions {
    var filter: SearchFilter? = null
        private set

    var orders: List<SearchOrder>? = null
        private set

}

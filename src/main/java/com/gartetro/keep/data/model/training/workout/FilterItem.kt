/*
 * One selectable filter option: id and name are read-only from outside, while isSelected can be
 * changed freely.
 */
package com.gartetro.keep.data.model.training.workout

class FilterItem {
    var id: String? = null
        private set
    var name: String? = null
        private set

    var isSelected: Boolean = false
}

package com.gartetro.keep.plan.mvp.model

/**
 * Starts as no default and no leaf, and empty. subtitle is private, and nothing here reads it.
 */
class PlanEditState {
    var title: String = ""
    private var subtitle: String = ""
    var isDefaultOption: Boolean = false
    var hint: String = ""
    var isLeafNode: Boolean = false
}

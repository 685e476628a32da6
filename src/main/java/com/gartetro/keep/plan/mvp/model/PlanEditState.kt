package com.gartetro.keep.plan.mvp.model

/**
 * Starts hidden, disabled and empty. subtitle is private, and nothing here reads it.
 */
class PlanEditState {
    var title: String = ""
    private var subtitle: String = ""
    var isVisible: Boolean = false
    var hint: String = ""
    var enabled: Boolean = false
}

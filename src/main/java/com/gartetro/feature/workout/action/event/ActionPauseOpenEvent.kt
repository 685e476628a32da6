/*
 * Event whose open flag defaults to false and is read-only outside the class.
 */
package com.gartetro.feature.workout.action.event

class ActionPauseOpenEvent @JvmOverloads constructor(open: Boolean = false) {
    var open: Boolean = open
        private set
}

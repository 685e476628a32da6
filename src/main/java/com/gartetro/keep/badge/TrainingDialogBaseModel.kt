/*
 * Base queue entry whose type tag tells DialogQueue which dialog to build.
 */
package com.gartetro.keep.badge

open class TrainingDialogBaseModel(val type: DialogType) {
    enum class DialogType {
        COACH_TIPS, COINS, BADGE
    }
}

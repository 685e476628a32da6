package com.gartetro.keep.fitnessdata

/**
 * The kind of a finished exercise, which the health services record under their own activity codes.
 */
enum class ExerciseType {
    TRAINING, YOGA, MEDITATION
}

/*
 * Maps an integer level to a WorkoutDifficulty constant.
 */
package com.gartetro.keep.domain.workout

object WorkoutDifficultyUtils {

    @JvmStatic
    fun toDifficulty(level: Int): WorkoutDifficulty {
        var difficulty = WorkoutDifficulty.K0
        // Levels 0 to 5 map to K0 to K5 by name; any other value, such as -1 or 7, gives K0.
        if (level in 0..5) {
            difficulty = WorkoutDifficulty.valueOf("K$level")
        }
        return difficulty
    }

    /**
     * Returns exactly what `toDifficulty` returns.
     */
    @JvmStatic
    fun toDifficultyLevel(level: Int): WorkoutDifficulty {
        return toDifficulty(level)
    }
}

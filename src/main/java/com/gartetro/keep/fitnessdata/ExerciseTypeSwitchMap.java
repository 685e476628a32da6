/*
 * Gives a lookup table from an ExerciseType ordinal to a case number: YOGA maps to 1, MEDITATION
 * to 2, and any other constant to the array default 0.
 */
package com.gartetro.keep.fitnessdata;

public final class ExerciseTypeSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$fitnessdata$ExerciseType;

    static {
        $SwitchMap$com$gartetro$keep$fitnessdata$ExerciseType = new int[ExerciseType.values().length];
        $SwitchMap$com$gartetro$keep$fitnessdata$ExerciseType[ExerciseType.YOGA.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$fitnessdata$ExerciseType[ExerciseType.MEDITATION.ordinal()] = 2;
    }
}

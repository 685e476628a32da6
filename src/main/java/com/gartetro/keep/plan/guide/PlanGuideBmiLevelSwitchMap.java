/*
 * Maps PlanGuideBmiWidget.BmiLevel constants to case numbers in one ordinal-indexed array:
 * UNDERWEIGHT 1, HEALTHY 2, OVERWEIGHT 3, OBESE 4.
 */
package com.gartetro.keep.plan.guide;

public final class PlanGuideBmiLevelSwitchMap {
    /**
     * Refers to the nested BmiLevel type in the same package without an import; a BmiLevel
     * constant not listed below reads 0.
     */
    public static final int[] $SwitchMap$com$gartetro$keep$plan$guide$PlanGuideBmiWidget$BmiLevel = new int[PlanGuideBmiWidget.BmiLevel.values().length];

    static {
        $SwitchMap$com$gartetro$keep$plan$guide$PlanGuideBmiWidget$BmiLevel[PlanGuideBmiWidget.BmiLevel.UNDERWEIGHT.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$plan$guide$PlanGuideBmiWidget$BmiLevel[PlanGuideBmiWidget.BmiLevel.HEALTHY.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$plan$guide$PlanGuideBmiWidget$BmiLevel[PlanGuideBmiWidget.BmiLevel.OVERWEIGHT.ordinal()] = 3;
        $SwitchMap$com$gartetro$keep$plan$guide$PlanGuideBmiWidget$BmiLevel[PlanGuideBmiWidget.BmiLevel.OBESE.ordinal()] = 4;
    }
}

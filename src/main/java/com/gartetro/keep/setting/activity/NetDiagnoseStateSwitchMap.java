/*
 * Lets a switch over NetDiagnoseActivity.DiagnoseState branch on a case number read by ordinal:
 * BEFORE_START reads 1, COMPLETE 2 and FAIL 3. Any other DiagnoseState constant keeps the array
 * default 0, so it matches none of the three numbered cases.
 */
package com.gartetro.keep.setting.activity;

// Case index table for switches over NetDiagnoseActivity.DiagnoseState.
public final class NetDiagnoseStateSwitchMap {
    public static final int[] $SwitchMap$com$gartetro$keep$setting$activity$NetDiagnoseActivity$DiagnoseState = new int[NetDiagnoseActivity.DiagnoseState.values().length];

    static {
        $SwitchMap$com$gartetro$keep$setting$activity$NetDiagnoseActivity$DiagnoseState[NetDiagnoseActivity.DiagnoseState.BEFORE_START.ordinal()] = 1;
        $SwitchMap$com$gartetro$keep$setting$activity$NetDiagnoseActivity$DiagnoseState[NetDiagnoseActivity.DiagnoseState.COMPLETE.ordinal()] = 2;
        $SwitchMap$com$gartetro$keep$setting$activity$NetDiagnoseActivity$DiagnoseState[NetDiagnoseActivity.DiagnoseState.FAIL.ordinal()] = 3;
    }
}

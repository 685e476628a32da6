package com.gartetro.keep.home.helper

import rx.functions.Func3

// Combined result is successful when at least one of the history syncs succeeded.
internal object AnyTrueCombiner : Func3<Boolean, Boolean, Boolean, Boolean> {

    /**
     * False only when all three history syncs report false.
     */
    override fun call(step: Boolean, weight: Boolean, calories: Boolean): Boolean = step || weight || calories
}

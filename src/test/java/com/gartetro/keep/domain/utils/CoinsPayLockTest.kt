package com.gartetro.keep.domain.utils

import com.gartetro.keep.data.model.training.CoinsPayInfoData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The coins lock: an item whose pay info says locked fails the check; one without, or unlocked, passes. */
class CoinsPayLockTest {

    @Test
    fun lockedItemsFailTheCheck() {
        assertFalse(CoinsPayStatus.checkPayInfo(CoinsPayInfoData().apply { locked = true }))
        assertTrue(CoinsPayStatus.checkPayInfo(CoinsPayInfoData().apply { locked = false }))
        assertTrue(CoinsPayStatus.checkPayInfo(null))
    }
}

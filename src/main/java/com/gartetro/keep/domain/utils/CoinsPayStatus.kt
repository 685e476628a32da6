/*
 * Shares a process-wide counter through LiveData so observers can react to pay status changes, and
 * checks whether coin pay info leaves content open.
 */
package com.gartetro.keep.domain.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.data.model.training.CoinsPayInfoData

object CoinsPayStatus {

    private val payStatusData = MutableLiveData<Int>()

    fun checkPayInfo(data: CoinsPayInfoData?): Boolean {
        // Returns true for null or unlocked data; it returns false only when data exists and is
        // locked.
        return !(data != null && data.locked)
    }

    fun observePayStatus(owner: LifecycleOwner, observer: Observer<Int>) {
        payStatusData.observe(owner, observer)
    }

    fun incrementPayStatus() {
        val index = payStatusData.value ?: 0
        // postValue can be called from any thread, and observers receive the new count on the main
        // thread.
        payStatusData.postValue(index + 1)
    }

}

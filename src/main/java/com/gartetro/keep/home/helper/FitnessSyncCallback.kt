/*
 * Lets a lifecycle owner receive the home fitness sync's pass or fail flag.
 */
package com.gartetro.keep.home.helper

import com.gartetro.keep.livedata.LifecycleOwnerProvider

interface FitnessSyncCallback : LifecycleOwnerProvider {

    fun onSyncChanged(isSynced: Boolean)
}

/*
 * Exposes a non-null LifecycleOwner that implementers must supply.
 */
package com.gartetro.keep.livedata

import androidx.lifecycle.LifecycleOwner

interface LifecycleOwnerProvider {
    val lifecycleOwner: LifecycleOwner
}

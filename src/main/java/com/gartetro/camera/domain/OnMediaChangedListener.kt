/*
 * Callback that receives a grid position together with the pick payload for that item.
 */
package com.gartetro.camera.domain

import com.gartetro.camera.data.PickPayload

/**
 * common listener
 *
 */
interface OnMediaChangedListener {

    fun onMediaChanged(mediaIndex:Int, pickPayload: PickPayload)

}

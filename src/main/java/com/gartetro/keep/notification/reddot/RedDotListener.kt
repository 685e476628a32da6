/*
 * Contract for red dot receivers: which ids, and the callback.
 */
package com.gartetro.keep.notification.reddot

interface RedDotListener {

    fun onRedDotEvent(event: RedDotEvent)

    fun subscribedEvents(): List<Int>

}

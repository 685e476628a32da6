/*
 * Holds listeners through weak references, grouped under each event id they subscribe to; dispatch
 * hands an event only to the listeners registered under that event's id.
 */
package com.gartetro.keep.notification.reddot

import com.gartetro.keep.common.extensions.forEachAlive
import java.lang.ref.WeakReference

object RedDotDispatcher {

    private val listeners = hashMapOf<Int, MutableList<WeakReference<RedDotListener>>>()

    fun register(redDotListener: RedDotListener) {
        redDotListener.subscribedEvents().forEach {
            // subscribedEvents is read only at registration, so ids a listener adds afterwards are
            // never picked up.
            val reference = listeners[it] ?: mutableListOf()
            reference.add(WeakReference(redDotListener))
            listeners[it] = reference
        }
    }

    fun dispatch(event: RedDotEvent) {
        listeners[event.id]?.forEachAlive {
            it.onRedDotEvent(event)
        }
    }

}

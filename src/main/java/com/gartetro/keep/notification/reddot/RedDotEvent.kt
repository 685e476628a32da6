/*
 * Carries an event id and whether the red dot is hidden.
 */
package com.gartetro.keep.notification.reddot

class RedDotEvent(val id: Int, val hidden: Boolean)

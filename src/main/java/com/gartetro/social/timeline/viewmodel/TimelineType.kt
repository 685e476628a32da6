/*
 * Marks Int parameters that hold timeline type codes.
 */
package com.gartetro.social.timeline.viewmodel

@Retention(AnnotationRetention.RUNTIME)
annotation class TimelineType

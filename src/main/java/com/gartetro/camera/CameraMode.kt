/*
 * A source-only annotation with no members or targets.
 */
package com.gartetro.camera

@Retention(AnnotationRetention.SOURCE)
annotation class CameraMode

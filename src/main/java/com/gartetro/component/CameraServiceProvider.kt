/*
 * Supplies one shared CameraServiceImpl from a lazy holder in the companion, so the instance is
 * built on the first provide call and reused afterwards.
 */
package com.gartetro.component

import com.gartetro.framework.ServiceProvider
import com.gartetro.framework.annotation.Component
import com.gartetro.framework.services.CameraService

@Component
class CameraServiceProvider : ServiceProvider<CameraService> {
    override fun provide(): CameraService = getCameraService()

    companion object {
        private val cameraServiceHolder: Lazy<CameraService> = lazy {
            CameraServiceImpl()
        }

        private fun getCameraService() = cameraServiceHolder.value
    }
}

/*
 * Checks that KRouter, once the analytics module is loaded by name, serves an AnalyticsService
 * from it and returns the same instance on every request. A service from a module that was never
 * loaded comes back null.
 */
package com.gartetro.framework

import com.gartetro.component.AnalyticsServiceImpl
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.AnalyticsService
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** KRouter finds a module's generated component by name and serves its providers; an unloaded service is null. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KRouterTest {
    @Test
    fun loadedModuleServesItsServiceAndOthersAreNull() {
        KRouter.loadModules(RuntimeEnvironment.getApplication(), "analytics")
        val service = KRouter.createService(AnalyticsService::class.java)
        assertTrue(service is AnalyticsServiceImpl)
        // assertSame compares identity, so a second request must return the very instance the
        // first one gave.
        assertSame(service, KRouter.createService(AnalyticsService::class.java))
        assertNull(KRouter.createService(AccountService::class.java))
    }
}

package com.gartetro.host

import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.stub.backend.Backend
import org.robolectric.RuntimeEnvironment

/** The TV program started in Robolectric against a fresh backend stand-in (use with @LazyApplication(ON)). */
class TvHost : AutoCloseable {
    val backend: Backend = Backend.start()

    init {
        AppHost.seedPreferences(PACKAGE, "commen_sharepererence", mapOf(AppHost.debugHost(backend)))
        RuntimeEnvironment.getApplication()
    }

    /** An account at the backend, paired on this TV through the app's own user store. */
    fun pairAccount(firstName: String, lastName: String): UserProfileEntity {
        val profile = UserProfileEntity()
        profile.token = backend.signUp(firstName, lastName, "m")
        profile.id = Utils.getUserIdFromToken(profile.token)
        profile.firstName = firstName
        profile.lastName = lastName
        UserInfoDataManager.addUser(profile)
        return profile
    }

    override fun close() {
        backend.close()
    }

    companion object {
        const val PACKAGE = "com.gartetro.tv.trainer.intl"
    }
}

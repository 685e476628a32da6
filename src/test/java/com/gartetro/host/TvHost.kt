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
        profile.token = backend.signUp(firstName, lastName, "M")
        profile.id = Utils.getUserIdFromToken(profile.token)
        profile.firstName = firstName
        profile.lastName = lastName
        UserInfoDataManager.addUser(profile)
        return profile
    }

    /** Joins the schedule of a plan for the account, as the phone app does. */
    fun joinSchedule(token: String, planId: String) {
        val connection = java.net.URL(backend.url() + "training/v1/schedule/$planId/join").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{}".toByteArray()) }
        check(connection.responseCode == 200)
    }

    override fun close() {
        backend.close()
    }

    companion object {
        const val PACKAGE = "com.gartetro.tv.trainer.intl"
    }
}

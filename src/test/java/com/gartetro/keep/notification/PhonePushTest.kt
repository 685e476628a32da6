/*
 * Drives FcmService directly and follows each effect: the new token to the backend's settings, a
 * message to a posted notification, and that notification's tap to the intent the phone host
 * captures. A second message with an unreachable picture checks that the failed picture does not
 * drop the notification.
 */
package com.gartetro.keep.notification

import android.app.Notification
import android.app.NotificationManager
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.notification.service.FcmService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P61: a new FCM token goes to the backend; a pushed message becomes a notification whose tap opens its schema. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePushTest {

    @Test
    fun pushShowsNotificationThatOpensSchema() = PhoneHost(signedIn = true).use { phone ->
        val service = Robolectric.setupService(FcmService::class.java)
        service.onNewToken("fcm-token-1")
        // The token upload is asynchronous, so the backend is polled until it holds the value.
        assertTrue(AppHost.idleUntil { phone.backend.settings.fcmToken(phone.token) == "fcm-token-1" })

        // The gcm.n. keys carry the notification part inside the data map, with gcm.n.e set to 1
        // marking it; schema stays a plain data entry.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "Time to train").addData("gcm.n.body", "Your workout is waiting")
            .addData("schema", "keepintl://main/workouts").build())
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // No idle is needed here, because the notification is already posted when
        // onMessageReceived returns; single() also proves only one was posted.
        val notification = manager.allNotifications.single()
        assertEquals("Time to train", notification.extras.getString(Notification.EXTRA_TITLE))
        // The text extra may be held as a CharSequence, so it is read as one.
        assertEquals("Your workout is waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        notification.contentIntent.send()
        AppHost.idleFor(200)
        val opened = phone.nextStarted()!!
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("keepintl://main/workouts", opened.getStringExtra("main_schema"))

        // A message whose picture can't be fetched is still shown, without the picture.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "New badge").addData("gcm.n.body", "See what you earned")
            .addData("picture", phone.backend.url() + "pictures/missing.jpg").build())
        // any() is used because the first notification is still present; polling gives the failed
        // picture fetch time to finish.
        assertTrue(AppHost.idleUntil { manager.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "New badge" } })
    }
}

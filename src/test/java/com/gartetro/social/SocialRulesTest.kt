package com.gartetro.social

import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.presenter.formatDuration
import com.gartetro.social.timeline.utils.TimelineDateUtils
import com.gartetro.social.timeline.widget.EntryCommentInputView
import com.gartetro.social.userrelation.FollowButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone

/** The rules the social jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class SocialRulesTest {

    /** Following moves 0 to 1 and 2 (followed by) to 3 (mutual); unfollowing, after a confirmation, moves them back. */
    @Test
    fun followStateTransitions() = PhoneHost(signedIn = true).use { phone ->
        val other = phone.backend.signUp("Bo", "Bell", "m")
        val otherId = com.gartetro.androidtv.base.utils.Utils.getUserIdFromToken(other)!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme_Phone)
        fun button(attention: Int): FollowButton = FollowButton(activity).also {
            it.bind(activity, "e", RelationUser("e", otherId, attention))
        }
        fun tap(button: FollowButton, expected: Int) {
            button.performClick()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.buttonMainAction)?.performClick()
            assertTrue(AppHost.idleUntil { activity.getString(expected) in AppHost.texts(button) })
        }
        val none = button(0)
        assertTrue(activity.getString(R.string.social_follow) in AppHost.texts(none))
        tap(none, R.string.following)
        tap(none, R.string.social_follow)

        // The other user follows back first: the button offers "follow back", then shows mutual.
        val connection = URL(phone.backend.url() + "/social/v1/friend/attention").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $other")
        connection.outputStream.use { it.write("""{"userId":"${com.gartetro.androidtv.base.utils.Utils.getUserIdFromToken(phone.token!!)}"}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
        val followedBy = button(2)
        assertTrue(activity.getString(R.string.follow_back) in AppHost.texts(followedBy))
        tap(followedBy, R.string.following)
        tap(followedBy, R.string.follow_back)
    }

    /** Post times are UTC timestamps shown in the device's zone; durations are h:m:s; counts shorten. */
    @Test
    fun timelineDateFormatting() {
        val context = RuntimeEnvironment.getApplication()
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
            Locale.setDefault(Locale.US)
            assertEquals("05:04 Jan 02,2026", TimelineDateUtils.formatDate(context, "2026-01-02T15:04:05Z"))
            assertEquals("yesterday", TimelineDateUtils.formatDate(context, "yesterday"))
            assertTrue(TimelineDateUtils.currentIsoTimestamp().matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\dZ""")))
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals("01:02:05", formatDuration(3725))
        assertEquals("25:00:00", formatDuration(90000))
    }

    /** A comment holds at most 1000 characters; blank input is not sent; a send locks the input until the reply. */
    @Test
    fun commentInputLimits() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val input = EntryCommentInputView(activity)
        val sent = mutableListOf<String>()
        input.setSocialClickListener(object : OnEntryActionCallback {
            override fun onAvatarClick(userId: String?) {}
            override fun onDeleteComment(replyContent: String) {
                sent += replyContent
            }
            override fun onLikeComment(commentId: String?, position: Int) {}
        })
        val edit = input.findViewById<EditText>(R.id.input)
        edit.setText("x".repeat(1200))
        assertEquals(1000, edit.text.length)
        assertEquals(activity.getString(R.string.comment_limit_text), ShadowToast.getTextOfLatestToast())

        edit.setText("   ")
        input.findViewById<android.view.View>(R.id.sendImage).performClick()
        assertTrue(sent.isEmpty())
        assertTrue(edit.isEnabled)

        edit.setText("  Nice run  ")
        input.findViewById<android.view.View>(R.id.sendImage).performClick()
        assertEquals(listOf("Nice run"), sent)
        assertFalse(edit.isEnabled)
        input.enableInput()
        input.clearInput()
        assertTrue(edit.isEnabled)
        assertEquals("", edit.text.toString())
    }
}

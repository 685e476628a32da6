/*
 * Drives the invite and find-friends screen. refresh loads suggested people page by page and hands
 * them to the bound view. shareInvite and both sendInvite forms fetch the invite text through
 * withInvite before sharing or sending. syncFacebook and syncContacts upload the user's Facebook
 * token or contacts, and SyncCallback then stores the sync time and reloads page one. bind has to
 * come before results arrive for them to show, and the Facebook login finishes through
 * handleActivityResult.
 */
package com.gartetro.keep.social.invite

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import com.gartetro.keep.commonui.mvp.MvpView
import com.gartetro.keep.commonui.mvp.PresenterBase
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.Contact
import com.gartetro.keep.data.model.social.InviteFriendList
import com.gartetro.keep.data.model.social.InviteInfo
import com.gartetro.keep.data.model.social.User
import com.gartetro.keep.domain.share.model.ShareContent
import com.gartetro.keep.login.FacebookLoginHelper
import com.gartetro.keep.social.SyncTimeHelper
import com.gartetro.keepshare.ShareUtils

/**
 * Sends the user's invite (message and link) to friends through the share sheet, and loads the people to
 * follow (from the user's synced Facebook friends and phone contacts) page by page.
 */
class InvitePresenter(private val activity: Activity) : PresenterBase<User> {

    /**
     * Null until bind; results that arrive before then are dropped.
     */
    private var view: MvpView<in User>? = null
    /**
     * The last page loaded: the page index the server reports, or else the page asked for.
     */
    private var pageIndex = 0
    /**
     * Created on first use by syncFacebook or handleActivityResult. Its callback sends the
     * Facebook token, and a successful sync stores the time and reloads the list.
     */
    private val facebookLoginHelper by lazy {
        FacebookLoginHelper(activity) { params ->
            ApiClient.ApiProvider.getSocialService().syncFacebook(mapOf("accessToken" to params.accessToken))
                .enqueue(SyncCallback { SyncTimeHelper.instance.markFacebookSynced() })
        }
    }

    override fun bind(view: MvpView<in User>) {
        this.view = view
    }

    override fun refresh(isRefresh: Boolean) {
        // A refresh asks for page 1; otherwise it asks for the page after the last one, for
        // example 3 after page 2.
        val page = if (isRefresh) 1 else pageIndex + 1
        ApiClient.ApiProvider.getSocialService().getNewFriends(page).enqueue(object : KeepCallback<InviteFriendList>() {
            override fun onSuccess(response: InviteFriendList?) {
                val data = response?.data
                // Uses the server's page index when there is one, otherwise the page requested. On
                // a null body the view still gets an empty list and no more pages.
                pageIndex = data?.pageIndex ?: page
                view?.setData(data?.friendList.orEmpty(), isRefresh, data != null && !data.isLastPage)
            }
        })
    }

    // A null intent lets each share target build its own.
    fun shareInvite(intent: Intent?, content: ShareContent) {
        val builder = ShareUtils.Builder(activity).setText(content.message).setUrl(content.link)
        ShareUtils.shareWithIntent(activity, builder, intent)
    }

    fun sendInvite() = withInvite { shareInvite(null, it) }

    /** Sends the invite to a phone number (SMS) or an email address. */
    fun sendInvite(target: String, attachment: String?) = withInvite {
        // Message, attachment and link, one per line, skipping any part that is null.
        val text = listOfNotNull(it.message, attachment, it.link).joinToString("\n")
        val intent = if (target.contains("@")) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$target")).putExtra(Intent.EXTRA_SUBJECT, it.title).putExtra(Intent.EXTRA_TEXT, text)
        } else {
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$target")).putExtra("sms_body", text)
        }
        activity.startActivity(intent)
    }

    private fun withInvite(action: (ShareContent) -> Unit) {
        ApiClient.ApiProvider.getSocialService().getInviteInfo().enqueue(object : KeepCallback<InviteInfo>() {
            override fun onSuccess(response: InviteInfo?) {
                // Nothing happens when the response carries no data.
                response?.data?.let { action(ShareContent(it.title, it.message, it.deepLink)) }
            }
        })
    }

    /** Logs in to Facebook; the token goes to the server, which finds the user's Facebook friends. */
    fun syncFacebook() = facebookLoginHelper.logIn()

    /** Uploads the phone's contacts (names, numbers, emails); asks for the permission first. */
    fun syncContacts() {
        // Without the permission it only asks for it, with request code 0, so the upload happens
        // only on a later call made after the permission is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 0)
            return
        }
        // Phones and emails are keyed by contact id. names keeps the ids in first-seen order, so
        // each contact with a phone or email is sent once.
        val phones = HashMap<String, MutableList<String>>()
        val emails = HashMap<String, MutableList<String>>()
        val names = LinkedHashMap<String, String>()
        read(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, phones, names)
        read(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS, emails, names)
        // A contact with no phones or no emails gets null for that list.
        val contacts = names.map { (id, name) -> Contact(name, emails[id], phones[id]) }
        ApiClient.ApiProvider.getSocialService().uploadContacts(contacts)
            .enqueue(SyncCallback { SyncTimeHelper.instance.markContactsSynced() })
    }

    private fun read(uri: Uri, column: String, values: HashMap<String, MutableList<String>>, names: MutableMap<String, String>) {
        val projection = arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, column)
        activity.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a contact id are skipped, and a later row for the same id
                // overwrites the name.
                val id = cursor.getString(0) ?: continue
                names[id] = cursor.getString(1) ?: ""
                cursor.getString(2)?.let { values.getOrPut(id) { mutableListOf() }.add(it) }
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLoginHelper.onActivityResult(requestCode, resultCode, data)
    }

    /** After a sync the sync time is kept and the list reloaded. */
    private inner class SyncCallback(private val synced: () -> Unit) : KeepCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse?) {
            synced()
            // refresh(true) asks for page 1, so the list shows people found by the new sync.
            refresh(true)
        }
    }
}

/*
 * Opens in-app feedback pages and files a diagnosis file as a help-desk ticket. The page methods
 * build relative URLs that carry the URL-encoded display name and hand them to FeedbackActivity.
 * sendDiagnosis starts a chain of three asynchronous requests: TokenCallback passes the access
 * token to uploadAttachment, UploadCallback passes the upload token and attachment URL to
 * createTicket, and CreateCallback reports the outcome. At each stage the chain either starts the
 * next request or calls the caller's callback with false. All requests share one lazily built
 * Retrofit service.
 */
package com.gartetro.keep.utils

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.data.http.ApiHostHelper
import com.gartetro.keep.data.model.settings.ZendeskEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.AppInfoUtils
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.keep.setting.activity.FeedbackActivity
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

object FeedbackUtils {

    /** The page FeedbackActivity shows when it is given none: the user's requests. */
    const val FEEDBACK_LIST_URL = "feedback#reqlist"

    /**
     * Computed on every access, so each opened page carries the current display name; for example,
     * "Ann Lee" becomes "Ann+Lee".
     */
    private val encodedUserName: String
        get() = urlEncode(PreferenceHub.userInfoDataProvider.displayName)

    fun openFeedback(context: Context) {
        FeedbackActivity.open(context, "feedback?uname=" + encodedUserName)
    }

    fun openFeedbackRequests(context: Context) {
        FeedbackActivity.open(context, "feedback?uname=" + encodedUserName + "#reqlist")
    }

    fun openTicketDetail(context: Context, ticketId: String) {
        // ticketId is appended without encoding; for example, ticket 123 gives
        // "feedback?uname=Ann+Lee#/detail/123".
        val url = "feedback?uname=" + encodedUserName + "#/detail/" + ticketId
        FeedbackActivity.open(context, url)

    }

    fun openFeedbackRating(context: Context, star: Int) {
        // The star value goes into the query, before the fragment; for example, star 4 gives
        // "feedback?uname=Ann+Lee&star=4#/type".
        val url = "feedback?uname=" + encodedUserName + "&star=" + star + "#/type"
        FeedbackActivity.open(context, url)
    }

    fun openFeedbackTypeSelection(context: Context) {
        val url = "feedback?uname=" + encodedUserName + "#/type/first"
        FeedbackActivity.open(context, url)
    }

    /**
     * If the encoding is rejected, this returns an empty string, so the uname parameter is left
     * blank rather than the page failing to open.
     */
    private fun urlEncode(name: String): String {
        return try {
            URLEncoder.encode(name, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * The callback gets true only when the final ticket request returns a successful status, and
     * false for any failure along the way.
     */
    fun sendDiagnosis(filePath: String, callback: (Boolean) -> Unit) {
        requestAnonymousToken(filePath, callback)
    }

    /**
     * Built on first use by initService and reused by every later request.
     */
    private var service: ZendeskService? = null

    /**
     * Each request method calls this first, so the service exists whichever stage runs; once
     * built, later calls do nothing.
     */
    private fun initService() {
        if (service == null) {
            val builder = OkHttpClient.Builder().addNetworkInterceptor(HeaderInterceptor())
            //生产环境下无 Stetho
            if (!AppStateHolder.isRelease) {
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            // The base URL comes from ApiHostHelper, which is given a default host.
            service = Retrofit.Builder().client(builder.build())
                    .baseUrl(ApiHostHelper.getServiceHost("https://helpdesk.example/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ZendeskService::class.java)
        }
    }

    /**
     * The anonymous identity uses the display name and an email derived from userId, so the same
     * user always maps to the same address. The response is handled in TokenCallback.
     */
    private fun requestAnonymousToken(filePath: String, callback: (Boolean) -> Unit) {
        initService()
        val entity = ZendeskEntity().apply {
            user = ZendeskEntity.ZendeskUserInfo().apply {
                sdk_guid = "YOUR_ZENDESK_SDK_ID"
                name = PreferenceHub.userInfoDataProvider.displayName
                email = PreferenceHub.userInfoDataProvider.userId + "@users.example"
            }
        }
        service?.getToken(entity)?.enqueue(TokenCallback(callback, filePath))
    }

    private fun uploadAttachment(token: String, filePath: String, callback: (Boolean) -> Unit) {
        initService()
        // Only a reference to the file is wrapped here; its contents are read when the request
        // body is written.
        val requestFile = RequestBody.create(MediaType.parse("text/plain"), File(filePath))
        // The access token from the first request authorizes this upload and, through
        // UploadCallback, the ticket request too.
        service?.upload(buildAuthHeaders(token), "diagnose_detail.txt", requestFile)?.enqueue(UploadCallback(callback, token))
    }

    class UploadCallback(private val callback: (Boolean) -> Unit, private val token: String) : Callback<ZendeskEntity> {
        override fun onFailure(call: Call<ZendeskEntity>?, t: Throwable?) {
            KeepLogger.log("Zendesk", t?.toString())
            callback(false)
        }

        override fun onResponse(call: Call<ZendeskEntity>?, response: Response<ZendeskEntity>?) {
            // A null body, as on an error status, ends the chain with false. A missing upload
            // token or URL still creates the ticket, just without the attachment reference.
            response?.body()?.also { responseData ->
                val uploadToken = responseData.upload?.token
                val attachmentUrl = responseData.upload?.attachment?.content_url
                createTicket(token, uploadToken, attachmentUrl, callback)
            } ?: callback(false)
        }
    }

    class TokenCallback(private val callback: (Boolean) -> Unit, private val filePath: String) : Callback<ZendeskEntity> {
        override fun onFailure(call: Call<ZendeskEntity>?, t: Throwable?) {
            KeepLogger.log("Zendesk", t?.toString())
            callback(false)
        }

        override fun onResponse(call: Call<ZendeskEntity>?, response: Response<ZendeskEntity>?) {
            // If any link in body, authentication or access_token is null, the chain stops with
            // false.
            response?.body()?.authentication?.access_token?.also {
                uploadAttachment(it, filePath, callback)
            } ?: callback(false)
        }
    }

    private fun createTicket(token: String, uploadToken: String?, attachmentUrl: String?, callback: (Boolean) -> Unit) {
        initService()
        val headers = buildAuthHeaders(token)
        val data = buildUploadData(uploadToken, attachmentUrl)
        service?.create(headers, data)?.enqueue(CreateCallback(callback))
    }

    class CreateCallback(private val callback: (Boolean) -> Unit) : Callback<ZendeskEntity> {
        override fun onFailure(call: Call<ZendeskEntity>?, t: Throwable?) {
            KeepLogger.log("Zendesk", t?.toString())
            callback(false)
        }

        /**
         * onResponse also runs for HTTP error statuses, so success is decided by isSuccessful; the
         * logged body is null in that case.
         */
        override fun onResponse(call: Call<ZendeskEntity>?, response: Response<ZendeskEntity>?) {
            KeepLogger.log("Zendesk", response?.body()?.toString())
            callback(response?.isSuccessful == true)
        }
    }

    /**
     * Each call returns a new map carrying the bearer token and a User-Agent that includes the
     * Android version.
     */
    private fun buildAuthHeaders(token: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer $token"
        headers["User-Agent"] = "Zendesk-SDK/1.11.0.1 Android/" + AppInfoUtils.getAndroidVersion() + " Env/Development"
        return headers
    }

    /**
     * The attachment URL goes into the description. listOfNotNull turns a null upload token into
     * an empty list instead of a list containing null.
     */
    private fun buildUploadData(uploadToken: String?, attachmentUrl: String?): ZendeskEntity.UploadData {
        return ZendeskEntity.UploadData().apply {
            request = ZendeskEntity.UploadData.UploadRequest().apply {
                subject = "Network Diagnosis"
                description = attachmentUrl
                comment = ZendeskEntity.UploadData.UploadRequest.UploadComment().apply {
                    uploads = listOfNotNull(uploadToken)
                    body = "Network Diagnosis"
                }
            }
        }
    }

    /**
     * Added as a network interceptor, so the fixed identity and Accept headers reach every request
     * this service sends.
     */
    class HeaderInterceptor : Interceptor {
        private val headers = HashMap<String, String>()

        init {
            headers["Mobile-Sdk-Identity"] = "YOUR_ZENDESK_SDK_ID"
            headers["Client-Identifier"] = "YOUR_ZENDESK_CLIENT_ID"
            headers["Accept"] = "application/json"
        }

        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val builder = chain.request().newBuilder()
            val it = headers.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                // addHeader appends, so a header of the same name already on the request stays
                // alongside this one.
                builder.addHeader(entry.key, entry.value)
            }
            return chain.proceed(builder.build())
        }
    }

    interface ZendeskService {

        @POST("access/sdk/anonymous")
        fun getToken(@Body body: ZendeskEntity): Call<ZendeskEntity>

        @POST("api/mobile/uploads.json")
        fun upload(@HeaderMap headers: HashMap<String, String>?, @Query("filename") filename: String? = "diagnose_detail.txt", @Body body: RequestBody?): Call<ZendeskEntity>

        @POST("api/mobile/requests.json")
        fun create(@HeaderMap headers: HashMap<String, String>?, @Body uploadData: ZendeskEntity.UploadData): Call<ZendeskEntity>

    }
}

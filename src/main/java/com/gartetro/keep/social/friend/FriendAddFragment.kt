/*
 * Fetches a user's profile by the id taken from the route and shows that user's name and avatar.
 * An accept button sends an accept-invite request for the same id. onCreate must run first,
 * because it sets userId, which onLazyLoad and the accept click both read. The profile callback
 * writes to views only while the fragment's view and the content label still exist. The accept
 * callback closes the host activity only when the server reports success.
 */
package com.gartetro.keep.social.friend

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.featurebase.R

/**
 * The ":lastPathId" path segment reaches the fragment's arguments under the same key, and onCreate
 * reads it from there.
 */
@Route("keepintl://friend/add/:lastPathId")
class FriendAddFragment : BaseFragment() {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before onCreate has run throws.
     */
    private lateinit var userId: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_friend
    }

    /**
     * On success the display name is built as "firstName lastName" (for example "Ann Lee") and
     * used both as the label text and as the avatar loader's fallback argument.
     */
    override fun onLazyLoad() {
        ApiClient.ApiProvider.getAccountService().getProfile(userId).enqueue(object : KeepCallback<LoginResponseEntity>() {
            override fun onSuccess(response: LoginResponseEntity?) {
                // Skip when the view is already gone
                if (view?.findViewById<TextView>(R.id.content) != null && response != null) {
                    response.data?.let {
                        // A null name part is rendered by the string template as the text "null".
                        val content = "${it.firstName} ${it.lastName}"
                        AvatarLoader.loadAvatarWithFallback(requireView().findViewById<CircularImageView>(R.id.avatar), it.avatar, content)
                        view?.findViewById<TextView>(R.id.content)?.text = content
                    }

                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle.
        userId = arguments!!.getString("lastPathId")
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The close icon defers to the activity's normal back handling.
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            activity?.onBackPressed()
        }
        // Sends a map with one "userId" entry; a null or non-OK response leaves the screen open.
        requireView().findViewById<KeepButton>(R.id.acceptButton).setOnClickListener {
            val service = ApiClient.ApiProvider.getSocialService()
            val params = HashMap<String, String>()
            params["userId"] = userId
            service.acceptInviteFriend(params).enqueue(object : KeepCallback<CommonResponse>(){
                override fun onSuccess(response: CommonResponse?) {
                    if(response != null && response.isOk) {
                        activity?.finish()
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}

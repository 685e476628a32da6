/*
 * Asks the user to confirm signing out one stored profile, using a leanback guided step. The
 * profile travels from startLogoutActivity's intent into the fragment's arguments under the same
 * key. The fragment reads it back when it builds its guidance, so logoutUser can remove it.
 */
package com.gartetro.androidtv.base.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.keep.data.model.login.UserProfileEntity

private const val KEY_USER_PROFILE = "intent.key.user.profile"

class LogoutActivity : BaseTVActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, and that null still reaches the fragment.
        val userProfile = intent.getSerializableExtra(KEY_USER_PROFILE) as UserProfileEntity?
        if (null == savedInstanceState) {
            GuidedStepSupportFragment.addAsRoot(
                this,
                StepFragment().withUserProfile(userProfile), android.R.id.content
            )
        }
    }

    class StepFragment : GuidedStepSupportFragment() {

        private var userProfile: UserProfileEntity? = null

        override fun onProvideTheme(): Int {
            return R.style.AppTheme_TV_Leanback_GuidedStep
        }

        override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
            val arguments = arguments
            // userProfile is set here, before any action can be clicked, so logoutUser sees the
            // value from the arguments.
            userProfile = arguments?.getSerializable(KEY_USER_PROFILE) as UserProfileEntity?
            val title = resources.getString(R.string.logout_title)
            val description = resources.getString(R.string.logout_desc)
            return GuidanceStylist.Guidance(title, description, null, null)
        }

        override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
            val cancel = resources.getString(R.string.cancel)
            // The ids matter: onGuidedActionClicked treats 0 as cancel and any other id as
            // confirm.
            addAction(actions, 0L, cancel, "")
            val yes = resources.getString(R.string.yes)
            addAction(actions, 1L, yes, "")
        }

        override fun onGuidedActionClicked(action: GuidedAction?) {
            action?.apply {
                // Any id other than 0, which here means only 1, removes the user.
                if (id == 0L) {
                    val activity = activity
                    activity?.finish()
                } else {
                    logoutUser()
                }
            }
        }

        private fun addAction(actions: MutableList<GuidedAction>, id: Long, title: String?, desc: String?) {
            val action = GuidedAction.Builder(context)
                .id(id)
                .title(title)
                .description(desc)
                .build()
            actions.add(action)
        }

        private fun logoutUser() {
            // The user is removed before the activity closes, and a null profile is passed on as
            // it is.
            UserInfoDataManager.removeUser(userProfile)
            val activity = activity
            activity?.finish()
        }

        /**
         * Returns a new fragment rather than the receiver, with the profile in its arguments so it
         * survives recreation.
         */
        fun withUserProfile(userProfile: UserProfileEntity?): StepFragment {
            val fragment = StepFragment()
            val args = Bundle()
            args.putSerializable(KEY_USER_PROFILE, userProfile)
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        fun startLogoutActivity(context: Context, userProfile: UserProfileEntity) {
            val intent = Intent(context, LogoutActivity::class.java)
            intent.putExtra(KEY_USER_PROFILE, userProfile)
            context.startActivity(intent)
        }
    }
}

/*
 * Entry screen with an auto-sliding guide pager and skip, log-in, sign-up and Facebook or Google
 * sign-in actions. onCreate wires the click handlers and the pager. onResume schedules the first
 * slide after 2 seconds. SlideHandler then advances one page every 4 seconds and reschedules
 * itself, until onPause cancels the pending message. Back presses are ignored, so the screen is
 * left through skip or one of the sign-in paths.
 */
package com.gartetro.keep.intl.account.login.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.core.content.ContextCompat

import com.gartetro.component.AccountComponent
import com.gartetro.framework.annotation.Page
import com.gartetro.framework.services.Meta
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.guestmode.FinishOnLoginActivity
import com.gartetro.keep.intl.account.register.activity.RegisterActivity
import com.gartetro.keep.intl.analytics.Analytics

import kotlinx.android.synthetic.main.activity_login_pager.*

@Page
class TrainerLoginActivity : FinishOnLoginActivity() {
    // Checked by SlideHandler, so a slide message that is still handled after pausing neither
    // moves the pager nor reschedules.
    private var isPaused = false

    @SuppressLint("HandlerLeak")
    private val slideHandler: SlideHandler = SlideHandler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        initViewPager()
            // The yoga variant restyles the sign-up button, the log-in text colour and the
            // background image.
            if (AppVariant.isYogaApp) {
                buttonSignUp.setButtonStyle(KeepButton.LOADING_BUTTON_STYLE_YOGA_GREEN_FILL)
                textLogIn.setTextColor(ContextCompat.getColor(this, R.color.yoga_green))
                backgroundImg.setImageResource(R.drawable.bg_register_home_top_yoga)
            }
    }

    private fun initListener() {
        buttonSkip.setOnClickListener {
            onSkip()
            finish()
        }
        textLogIn.setOnClickListener {
            Analytics.logHighPriorityEvent("firstpage_login_click")
            LoginActivity.start(this)
        }
        buttonSignUp.setOnClickListener {
            Analytics.logHighPriorityEvent("firstpage_register_click")
            RegisterActivity.start(this)
        }
        // The two lambdas only log which third-party provider was tapped, under the same event
        // with a different source value.
        fbGoogleSignIn.init(this, "login")
        fbGoogleSignIn.setClickListeners({
            val map = HashMap<String, Any>()
            map["source"] = "facebook"
            Analytics.logHighPriorityEvent("firstpage_thirdparty_click", map)
        }, {
            val map = HashMap<String, Any>()
            map["source"] = "google"
            Analytics.logHighPriorityEvent("firstpage_thirdparty_click", map)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so third-party sign-in flows started from this screen receive their results.
        fbGoogleSignIn.onActivityResult(requestCode, resultCode, data)
    }



    private fun onSkip() {
        Analytics.logHighPriorityEvent("firstpage_skip_click")
        // Notifies AccountComponent with a false flag before the click handler finishes the
        // activity.
        AccountComponent.notifySignIn(false, Meta(0))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_pager
    }


    private fun initViewPager() {
        viewPager.adapter = GuidePagerAdapter()
        tabDots.setupWithViewPager(viewPager, true)
    }


    private fun pauseSlide() {
        isPaused = true
        slideHandler.removeMessages(WHAT)
    }

    private fun resumeSlide() {
        // Clearing first means repeated resumes never leave two self-rescheduling chains queued.
        pauseSlide()
        isPaused = false
        slideHandler.sendEmptyMessageDelayed(
                WHAT,
                SLIDE_DELAY2
        )
    }

    // Advances the guide pager to the next page on a fixed delay while sliding is not paused.
    private inner class SlideHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message?) {
            if (!isPaused && msg != null && WHAT == msg.what) {
                // Wraps around: from position 4, (4 + 1) % 5 gives 0; the 5 must match the
                // adapter's page count.
                val position = (viewPager.currentItem + 1) % 5
                viewPager.setCurrentItem(position, true)
                // Each handled message queues the next one, so sliding continues every 4000 ms
                // until removeMessages or isPaused stops it.
                sendEmptyMessageDelayed(WHAT, SLIDE_DELAY)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When the extra is true, LoginActivity opens with its flag set to true.
        if (intent != null && intent.getBooleanExtra("already_exist_phone", false)) {
            LoginActivity.start(this, true)
        }
    }


    override fun onResume() {
        super.onResume()
        resumeSlide()
    }

    override fun onPause() {
        super.onPause()
        pauseSlide()
    }

    override fun onBackPressed() {
        // Returns without calling super, so back does nothing on this screen.
        return
    }

    companion object {

        private const val WHAT = 5

        private const val SLIDE_DELAY = 4000L

        private const val SLIDE_DELAY2 = 2000L

        fun start(context: Context) {
            val intent = Intent(context, TrainerLoginActivity::class.java)
            // A non-Activity context has no task to join, so the activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}

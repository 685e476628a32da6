/*
 * Modal dialog that shows up to seven randomly picked users, plays a clap animation, and lets the
 * user send a clap or decline. Callers set a RandomClickListener, then call showRandomUsers to
 * fill the avatar slots and show the dialog; when the animation ends, the first avatar is marked
 * checked. collectUsers then gathers the slot users into a list of string maps for the caller.
 */
package com.gartetro.social.randomClap

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.gartetro.keep.common.listeners.AnimatorListener
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.social.RandomClapEntity
import com.gartetro.social.R
import kotlinx.android.synthetic.main.layout_random_clap_dialog.*

class RandomClapDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    // Must be set through setRandomClickListener before the send button is tapped, since reading
    // an unset lateinit throws.
    private lateinit var clapListener: RandomClickListener

    init {
        setContentView(R.layout.layout_random_clap_dialog)
        findViewById<KeepButton>(R.id.sendClap).setOnClickListener {
            clapListener.onClapSent()
            DialogUtils.dismiss(this@RandomClapDialog)
        }

        findViewById<TextView>(R.id.maybeNot).setOnClickListener {
            DialogUtils.dismiss(this@RandomClapDialog)
        }
        // Together with the key listener below, neither outside taps nor the back key close the
        // dialog.
        setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed through its buttons
        setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0
        })
    }

    fun setRandomClickListener(listener: RandomClickListener) {
        clapListener = listener
    }

    fun showRandomUsers(list: List<RandomClapEntity.RandomUserData>) {
        // Fills slots in order, at most seven; with three users only userOne to userThree are set
        // and the other slots keep whatever they held before.
        for ((i, data) in list.asSequence().take(7).withIndex()) {
            when (i + 1) {
                1 -> findViewById<RandomPraiseAvatarItem>(R.id.userOne).setUsernameAndAvatar(data)
                2 -> findViewById<RandomPraiseAvatarItem>(R.id.userTwo).setUsernameAndAvatar(data)
                3 -> findViewById<RandomPraiseAvatarItem>(R.id.userThree).setUsernameAndAvatar(data)
                4 -> findViewById<RandomPraiseAvatarItem>(R.id.userFour).setUsernameAndAvatar(data)
                5 -> findViewById<RandomPraiseAvatarItem>(R.id.userFive).setUsernameAndAvatar(data)
                6 -> findViewById<RandomPraiseAvatarItem>(R.id.userSix).setUsernameAndAvatar(data)
                7 -> findViewById<RandomPraiseAvatarItem>(R.id.userSeven).setUsernameAndAvatar(data)
            }
        }
        // A second call while open refreshes the slots without showing the dialog again.
        if (!isShowing) {
            show()
        }
        playClapAnimation()
    }

    private fun playClapAnimation() {
        // The animation starts 500 ms after this call.
        lottie.postDelayed({
            lottie.playAnimation()
        }, 500)
        // When the animation ends, its view is hidden and userOne is checked and animated, so the
        // first user starts preselected.
        lottie.addAnimatorListener(object : AnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                lottie.run {
                    visibility = View.GONE
                }
                findViewById<RandomPraiseAvatarItem>(R.id.userOne).setChecked(true)
                findViewById<RandomPraiseAvatarItem>(R.id.userOne).playCheckAnimation()
            }
        })
    }

    // Queries all seven slots in fixed order and passes checked to each; what a slot adds is
    // decided by RandomPraiseAvatarItem.addUserTo.
    fun collectUsers(checked: Boolean): MutableList<Map<String, String>> {
        val users = ArrayList<Map<String, String>>()
        findViewById<RandomPraiseAvatarItem>(R.id.userOne).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userTwo).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userThree).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userFour).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userFive).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userSix).addUserTo(users, checked)
        findViewById<RandomPraiseAvatarItem>(R.id.userSeven).addUserTo(users, checked)
        return users
    }
}

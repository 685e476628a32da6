/*
 * Leanback presenter that renders AccountCardModel items into AccountCardView cards.
 * onCreateViewHolder builds a new card for each holder. onBindViewHolder ignores items of other
 * types and hands account models to bindData. bindData switches between an add-account layout for
 * position 0 and a profile layout for every other position. Long-pressing a profile card opens the
 * logout screen for that profile.
 */
package com.gartetro.androidtv.base.presenter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.login.LogoutActivity
import com.gartetro.androidtv.base.model.AccountCardModel
import com.gartetro.androidtv.base.view.AccountCardView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.commonui.widget.KeepLabelView

class AccountItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = AccountCardView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (item is AccountCardModel) {
            val view = viewHolder?.view as AccountCardView
            bindData(view, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {

    }

    @SuppressLint("SetTextI18n")
    private fun bindData(view: AccountCardView, model: AccountCardModel) {
        // Position 0 is the add-account entry: it shows the model's icon and fixed label in place
        // of the avatar and name, uses smaller 12sp text, and hides the current-account badge.
        if (model.position == 0) {
            view.findViewById<CircularImageView>(R.id.cardViewAvatar).visibility = View.GONE
            view.findViewById<ImageView>(R.id.cardViewIcon).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.cardViewIcon).setBackgroundResource(model.iconRes)
            view.findViewById<TextView>(R.id.cardViewName).setText(model.labelRes)
            view.findViewById<TextView>(R.id.cardViewName).textSize = 12f
            // INVISIBLE rather than GONE keeps the badge's space reserved in the layout.
            view.findViewById<KeepLabelView>(R.id.labelCurrentAccount).visibility = View.INVISIBLE
        } else {
            val profile = model.profile

            // Both branches set every toggled visibility and the text size, because a recycled
            // card may previously have been bound as the other kind.
            view.findViewById<CircularImageView>(R.id.cardViewAvatar).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.cardViewIcon).visibility = View.GONE

            AvatarLoader.loadAvatar(view.findViewById<KeepImageView>(R.id.cardViewAvatar), profile?.avatar)
            // The name is built as the first and last name joined by one space.
            view.findViewById<TextView>(R.id.cardViewName).text = "${profile?.firstName} ${profile?.lastName}"
            view.findViewById<TextView>(R.id.cardViewName).textSize = 18f
            view.findViewById<KeepLabelView>(R.id.labelCurrentAccount).visibility = if (model.current) View.VISIBLE else View.INVISIBLE
        }

        // The listener always returns true, so it consumes the long press; on position 0, or on a
        // card without a profile, nothing else happens.
        view.setOnLongClickListener {
            if (model.position != 0 && model.profile != null) {
                LogoutActivity.startLogoutActivity(view.context, model.profile!!)
            }
            true
        }
    }
}

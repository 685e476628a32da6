/*
 * Renders ColorCardModel items into ColorCardView cards. It loads the image URL into the picture,
 * tints the mask view with the model's color when one is set, and shows the label. Items of other
 * types are ignored.
 */
package com.gartetro.androidtv.base.presenter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.model.ColorCardModel
import com.gartetro.androidtv.base.view.ColorCardView
import com.gartetro.keep.commonui.image.view.KeepImageView

class ColorCardItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = ColorCardView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (item is ColorCardModel) {
            val view = viewHolder?.view as ColorCardView
            bindModel(view, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {

    }

    private fun bindModel(view: ColorCardView, model: ColorCardModel) {
        view.findViewById<KeepImageView>(R.id.cardViewPicture).loadUrl(model.imageUrl)
        // When color is null, the mask's background is left untouched.
        model.color?.let {
            view.findViewById<View>(R.id.cardViewMask).setBackgroundColor(parseColor(it))
        }

        view.findViewById<TextView>(R.id.cardViewLabel).text = model.label
    }

    @ColorInt
    private fun parseColor(colorString: String): Int {
        return Color.parseColor("#" + colorString.replace("#", ""))
    }
}

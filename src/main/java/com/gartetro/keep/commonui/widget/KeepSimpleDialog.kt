/*
 * Simple dialog built on BaseDialog that fills a title, a description and two action views from
 * the shared ConfirmDialogBuilder. bindData writes the description into the layout and tints both
 * action views with a color selector chosen by the running app variant. Both text setters first
 * store their value in the builder and then update the view, so the builder always holds what is
 * displayed. The description color is chosen from builder.title at the moment setDescription runs,
 * and setTitle never recolors it afterwards.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.R

/**
 * An universal dialog for all applications
 *
 */
class KeepSimpleDialog(context: Context, builder: BaseDialog.ConfirmDialogBuilder) :
    com.gartetro.keep.commonui.widget.BaseDialog(context, builder) {

    override fun getLayoutId(): Int {
        return R.layout.layout_keep_dialog_simple
    }

    override fun bindData() {
        setDescription(builder.description)
        updateButtonColors()
    }

    /**
     * A null or empty title hides the view with GONE, so it takes no space in the layout.
     */
    override fun setTitle(title: String?) {
        builder.title = title
        findViewById<TextView>(R.id.textMainTitle).text = title
        findViewById<TextView>(R.id.textMainTitle).visibility =
            if (TextUtils.isEmpty(builder.title)) View.GONE else View.VISIBLE
    }

    private fun setDescription(description: String?) {
        builder.description = description
        findViewById<TextView>(R.id.textMainDesc).text = description
        // A null or empty title counts as missing here, matching the title view.
        findViewById<TextView>(R.id.textMainDesc).setTextColor(
            ContextCompat.getColor(
                context,
                if (TextUtils.isEmpty(builder.title)) R.color.gray_33 else R.color.gray_66
            )
        )
    }

    private fun updateButtonColors() {
        // The when is used as a value without an else branch, so every App value needs a selector
        // here before the code compiles.
        val colorId = when (AppVariant.current) {
            App.training -> R.color.selector_trainer_dialog_text
            App.yoga -> R.color.selector_yoga_dialog_text
            App.women -> R.color.selector_women_dialog_text
        }
        val colorStateList = ContextCompat.getColorStateList(context, colorId)
        // Both actions share one color state list, so they change color the same way across view
        // states such as pressed or disabled.
        findViewById<Button>(R.id.buttonMainAction).setTextColor(colorStateList)
        findViewById<TextView>(R.id.textSecondaryAction).setTextColor(colorStateList)
    }
}

/*
 * Builds a centered vertical block of legal links from an inflated layout. Tapping any of four
 * texts routes through SchemaRouter with that text's own key. The registration-means text has the
 * word "Keep" replaced by a name chosen from the current app variant. setTextColor recolors the
 * texts and their underline views together so text and underlines stay matched.
 */
package com.gartetro.keep.intl.account.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.schema.SchemaRouter

class AppPrivacyWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * The layout is inflated into this view before initViews runs, because initViews looks up
     * children by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_app_privacy, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.text_login_registration_means).setOnClickListener {
            SchemaRouter.navigate(
                context,
                "means"
            )
        }
        findViewById<TextView>(R.id.text_login_terms_of_service).setOnClickListener {
            SchemaRouter.navigate(context, "agreement")
        }
        findViewById<TextView>(R.id.text_login_notice_terms).setOnClickListener {
            SchemaRouter.navigate(context, "notice")
        }
        findViewById<TextView>(R.id.text_login_do_not_sell).setOnClickListener {
            SchemaRouter.navigate(context, "notsell")
        }

        // The when has no else branch, so adding an App value without a case here stops this from
        // compiling.
        val appName = when (AppVariant.current) {
            App.women -> context.getString(R.string.women_app_name)
            App.training, App.yoga -> context.getString(R.string.keep_app_name)
        }

        val meansText = context.getString(R.string.intl_registration_means)
        // Replaces every case-sensitive occurrence of "Keep"; for training and yoga the text
        // changes only if keep_app_name differs from "Keep".
        val replacedMeansText = meansText.replace("Keep", appName)

        // Fetches the same view whose click listener was set above; only its text changes here.
        val meansTextView = findViewById<TextView>(R.id.text_login_registration_means)
        meansTextView.text = replacedMeansText
    }

    /**
     * Recolors the four link texts, the "and" text and the three underline views.
     */
    fun setTextColor(@ColorInt textColor: Int) {
        findViewById<TextView>(R.id.text_login_notice_terms).setTextColor(textColor)
        findViewById<TextView>(R.id.text_login_terms_and).setTextColor(textColor)
        findViewById<TextView>(R.id.text_login_terms_of_service).setTextColor(textColor)
        findViewById<TextView>(R.id.text_login_registration_means).setTextColor(textColor)
        findViewById<TextView>(R.id.text_login_do_not_sell).setTextColor(textColor)

        findViewById<View>(R.id.underlineMeans).setBackgroundColor(textColor)
        findViewById<View>(R.id.underlinePrivacy).setBackgroundColor(textColor)
        findViewById<View>(R.id.underlineService).setBackgroundColor(textColor)
    }
}

/*
 * Holds the account type label and the bind switch of one account row, and looks both up by id
 * once inflation finishes; the presenter reads switchBindOrNot directly.
 */
package com.gartetro.keep.setting.mvp.view.account

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class AccountBindItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    PresenterView {

    /**
     * These are set only in onFinishInflate, so reading either field on an instance built in code,
     * or before inflation ends, throws.
     */
    lateinit var textAccountType: TextView
    lateinit var switchBindOrNot: SwitchCompat

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    private fun bindViews() {
        textAccountType = findViewById(R.id.text_account_type)
        switchBindOrNot = findViewById(R.id.switch_bind_or_not)
    }

    override fun getView(): View {
        return this
    }

    companion object
}

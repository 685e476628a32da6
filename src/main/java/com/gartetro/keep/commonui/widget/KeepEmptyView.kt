/*
 * Shows a placeholder with an icon, a title, a hint and an optional button, for empty,
 * network-error, server-error or search-empty states chosen by the emptyType attribute.
 * Construction inflates the layout, then readAttributes picks the content. The custom type takes
 * its strings from attributes; the other types use fixed resources in applyEmptyType, which then
 * pushes each value to its child view. A blank string hides the matching text view or button
 * instead of showing empty text. The button's listener and variant style are set later through
 * setButtonClickListener.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView

/**
 * 默认提示界面,用于数据为空、网络异常、服务器错误等情况
 */
class KeepEmptyView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), ItemView {

    /**
     * Empty defaults let a type that sets nothing leave the matching views hidden.
     */
    private var title: String? = ""
    private var hint: String? = ""
    private var buttonText: String? = ""
    /**
     * An icon of 0 is skipped by setIcon, so the layout's image stays.
     */
    private var iconRes: Int? = 0
    private var buttonClickListener: View.OnClickListener? = null


    init {
        View.inflate(context, R.layout.ui_keep_empty_layout, this)

        readAttributes(context, attrs)

        gravity = Gravity.CENTER
        orientation = VERTICAL
    }


    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.KeepEmptyView)
        val emptyType = ta.getInt(R.styleable.KeepEmptyView_emptyType, EMPTY_TYPE_DEFAULT)
        // Strings missing from XML come back null, and the setters hide their views just as for
        // empty text. The icon defaults to img_empty_default.
        if (emptyType == EMPTY_TYPE_CUSTOM) {
            title = ta.getString(R.styleable.KeepEmptyView_emptyTitle)
            hint = ta.getString(R.styleable.KeepEmptyView_emptyHint)
            buttonText = ta.getString(R.styleable.KeepEmptyView_emptyButtonText)
            iconRes = ta.getResourceId(R.styleable.KeepEmptyView_emptyIcon, R.drawable.img_empty_default)
        }
        ta.recycle()
        // For the custom type no branch matches, so the attribute values pass straight to the
        // setters. Unknown types do the same with the empty defaults.
        applyEmptyType(emptyType)
    }

    private fun applyEmptyType(emptyType: Int) {
        when (emptyType) {
            EMPTY_TYPE_DEFAULT -> {
                iconRes = R.drawable.img_empty_default
                title = getStringOrEmpty(R.string.not_found_title)
                // -1 yields "" from getStringOrEmpty, which hides the hint.
                hint = getStringOrEmpty(-1)
                buttonText = getStringOrEmpty(-1)
            }
            EMPTY_TYPE_NETWORK -> {
                iconRes = R.drawable.img_empty_network_error
                title = getStringOrEmpty(R.string.intl_network_error)
                hint = getStringOrEmpty(R.string.network_unavailable)
                buttonText = getStringOrEmpty(R.string.intl_click_to_reload)
            }
            EMPTY_TYPE_SERVER -> {
                iconRes = R.drawable.img_empty_server_error
                title = getStringOrEmpty(R.string.http_error_666666)
                hint = getStringOrEmpty(R.string.http_error_server_down)
                buttonText = getStringOrEmpty(-1)
            }
            EMPTY_TYPE_SEARCH -> {
                iconRes = R.drawable.img_empty_search
                title = getStringOrEmpty(R.string.add_course)
                hint = getStringOrEmpty(-1)
                buttonText = getStringOrEmpty(-1)
            }
        }
        iconRes?.let {
            setIcon(it)
        }
        setTitle(title)
        setHint(hint)
        setButtonText(buttonText)
    }

    /**
     * Any id of 0 or less, such as -1, returns "" instead of calling getString.
     */
    private fun getStringOrEmpty(resId: Int): String {
        if (resId > 0) {
            return context.getString(resId)
        }
        return ""
    }


    /**
     * Non-positive ids are ignored, keeping the current image.
     */
    fun setIcon(resId: Int) {
        if (resId > 0) {
            findViewById<ImageView>(R.id.imgEmpty).setImageResource(resId)
        }
    }

    fun setTitle(title: String?) {
        // Null and "" both hide the title.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.textTitle).apply {
                text = title
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.textTitle).visibility = View.GONE
        }
    }

    private fun setHint(hint: String?) {
        if (!TextUtils.isEmpty(hint)) {
            findViewById<TextView>(R.id.textHint).apply {
                text = hint
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.textHint).visibility = View.GONE
        }
    }

    /**
     * Called only during construction, so a listener set later through setButtonClickListener is
     * not cleared here.
     */
    private fun setButtonText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            findViewById<KeepButton>(R.id.btnEmpty).apply {
                // isEmpty returning false rules out null here.
                setText(text!!)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<KeepButton>(R.id.btnEmpty).apply {
                visibility = View.GONE
                setOnClickListener(null)
            }

        }
    }

    /**
     * Implements ItemView by returning this view itself.
     */
    override val view: View
        get() = this

    /**
     * The listener is also kept in a field. This method does not change visibility, so a button
     * hidden for lack of text stays hidden.
     */
    fun setButtonClickListener(buttonClickListener: View.OnClickListener?) {
        this.buttonClickListener = buttonClickListener
        findViewById<KeepButton>(R.id.btnEmpty).setOnClickListener(buttonClickListener)

        // setButtonStyle rebuilds the button's colours; variants not listed keep the style from
        // XML or the default.
        when (AppVariant.current) {
            App.yoga -> {
                findViewById<KeepButton>(R.id.btnEmpty).apply {
                    setButtonStyle(KeepButton.LOADING_BUTTON_STYLE_YOGA_GREEN_FILL)
                }
            }
            App.training -> {
                findViewById<KeepButton>(R.id.btnEmpty).apply {
                    setButtonStyle(KeepButton.LOADING_BUTTON_STYLE_GREEN_FILL)
                }
            }
            App.women -> {
                findViewById<KeepButton>(R.id.btnEmpty).apply {
                    setButtonStyle(KeepButton.LOADING_BUTTON_STYLE_WOMEN_PINK_FILL)
                }
            }
            else -> {}
        }
    }

    companion object {
        private const val EMPTY_TYPE_DEFAULT = 0
        private const val EMPTY_TYPE_NETWORK = 1
        private const val EMPTY_TYPE_SERVER = 2
        private const val EMPTY_TYPE_SEARCH = 3
        private const val EMPTY_TYPE_CUSTOM = 4
    }
}

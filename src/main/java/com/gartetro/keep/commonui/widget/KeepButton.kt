/*
 * Builds a rounded button with a centred label and a spinning loading indicator, coloured from a
 * numeric style code or from explicit colour resources. Construction inflates the layout and reads
 * XML attributes into fields. initViews then binds the label and calls refreshViews, which every
 * later style or size change also calls. refreshViews picks the loading animation for buttonSize,
 * decides whether the style is outlined, and rebuilds the background StateListDrawable and the
 * text colour from buttonStyle. When no style attribute is given, the default depends on
 * AppVariant.current, so the same XML can render differently per app variant.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.view.RoundCornerDrawable

open class KeepButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read from android:text and applied only once, in initViews.
     */
    private var text: CharSequence? = null
    private var buttonStyle: Int = 0
    private var buttonSize: Int = 0
    /**
     * Held in pixels, to match COMPLEX_UNIT_PX in initViews.
     */
    private var textSize: Float = 0f
    /**
     * Corner radius in pixels; it stays 0 when buttonRound is false.
     */
    private var radius: Float = 0f
    /**
     * Recomputed on every refreshViews, before the background is built.
     */
    private var outlined: Boolean = false
    /**
     * layout_height read as a dimension; it is used only to default the radius.
     */
    private var height: Float = 0f


    private lateinit var textView: TextView
    private lateinit var loadingView: ImageView
    /**
     * Taken from loadingView's drawable on each refresh, and started or stopped by setLoading.
     */
    private var loadingDrawable: AnimationDrawable? = null
    /**
     * -1 means no custom colour was given. Any other value makes createBackground use these three
     * colours instead of the style, while the text colour still follows the style.
     */
    @ColorRes
    private var normalColor = -1
    @ColorRes
    private var pressedColor = -1
    @ColorRes
    private var disabledColor = -1


    init {
        View.inflate(context, R.layout.layout_loading_button, this)

        readAttributes(context, attrs)
        gravity = Gravity.CENTER
        initViews()
    }

    /**
     * Disabling the button both blocks clicks and switches the background to its disabled state.
     * Passing false re-enables the button even if it was disabled before loading started.
     */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            loadingDrawable?.start()
        } else {
            loadingDrawable?.stop()
        }
    }

    @Suppress("WeakerAccess")
    fun setButtonSize(buttonSize: Int) {
        this.buttonSize = buttonSize
        refreshViews()
    }

    @Suppress("WeakerAccess")
    fun setButtonStyle(buttonStyle: Int) {
        this.buttonStyle = buttonStyle
        refreshViews()
    }

    /**
     * Changes only the TextView; the text field, read in initViews, keeps its old value.
     */
    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
    }

    fun setText(string: String) {
        textView.text = string
    }

    /**
     * This matches the defaults in readAttributes except for the women variant, which gets the
     * pink border style here instead of pink fill.
     */
    fun applyAppButtonStyle() {
        val buttonStyle = when (AppVariant.current) {
            App.yoga -> {
                LOADING_BUTTON_STYLE_YOGA_GREEN_FILL
            }
            App.women -> {
                LOADING_BUTTON_STYLE_WOMEN_PINK_BORDER
            }
            else -> {
                LOADING_BUTTON_STYLE_GREEN_FILL
            }
        }
        setButtonStyle(buttonStyle)
    }

    /**
     * Must run before initViews, because initViews and refreshViews read every field set here.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.KeepButton)
        buttonSize = ta.getInt(R.styleable.KeepButton_loadingButtonSize, LOADING_BUTTON_SIZE_TEXT_DEFAULT)
        val appButtonStyle = when (AppVariant.current) {
            App.yoga -> {
                LOADING_BUTTON_STYLE_YOGA_GREEN_FILL
            }
            App.women -> {
                LOADING_BUTTON_STYLE_WOMEN_PINK_FILL
            }
            else -> {
                LOADING_BUTTON_STYLE_GREEN_FILL
            }
        }
        // An explicit loadingButtonStyle attribute overrides the variant default.
        buttonStyle = ta.getInt(R.styleable.KeepButton_loadingButtonStyle, appButtonStyle)
        // The -1 defaults mark these colours as absent; createBackground tests normalColor alone.
        pressedColor = ta.getResourceId(R.styleable.KeepButton_pressedColor, -1)
        normalColor = ta.getResourceId(R.styleable.KeepButton_normalColor, -1)
        disabledColor = ta.getResourceId(R.styleable.KeepButton_disableColor, -1)
        text = ta.getText(R.styleable.KeepButton_android_text)

        // The default BUTTON_TEXT_SIZE_DEFAULT_SP is passed through ViewUtils.dpToPx, so textSize
        // is stored in pixels.
        textSize = ta.getDimension(R.styleable.KeepButton_android_textSize, ViewUtils.dpToPx(context, BUTTON_TEXT_SIZE_DEFAULT_SP).toFloat())
        height = ta.getDimension(R.styleable.KeepButton_android_layout_height, 0f)
        // Once the background exists, this state chooses the disabled drawable.
        isEnabled = ta.getBoolean(R.styleable.KeepButton_android_enabled, true)
        // buttonRound defaults to true, so the radius defaults to half the height. For example, a
        // height of 48px gives a 24px radius and a pill shape.
        if (ta.getBoolean(R.styleable.KeepButton_buttonRound, true)) {
            radius = ta.getDimension(R.styleable.KeepButton_buttonRadius, height / 2)
        }
        ta.recycle()
    }

    private fun initViews() {
        textView = findViewById(R.id.content_text)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // refreshViews also assigns loadingView, which setLoading needs.
        refreshViews()
        isClickable = true
    }

    private fun refreshViews() {
        // Looked up again on each refresh, with the icon reapplied for the current buttonSize.
        loadingView = findViewById(R.id.loading_view)
        loadingView.setImageResource(getLoadingIcon())
        // The cast throws if the loading resource does not inflate to an AnimationDrawable.
        loadingDrawable = loadingView.drawable as AnimationDrawable

        // Outlined styles draw only a border over a transparent fill
        outlined = buttonStyle == LOADING_BUTTON_STYLE_YOGA_GREEN_BORDER
                || buttonStyle == LOADING_BUTTON_STYLE_WOMEN_PINK_TEXT
                || buttonStyle == LOADING_BUTTON_STYLE_PINK_FILL
                || buttonStyle == LOADING_BUTTON_STYLE_PINK_BORDER
                || buttonStyle == LOADING_BUTTON_STYLE_TEXT

        // outlined has to be computed before this call, because createStateDrawable reads it for
        // the stroke and fill.
        background = createBackground(buttonStyle)
        // The text colour always comes from the style, even when custom background colours are
        // set.
        textView.setTextColor(ContextCompat.getColor(context, getTextColorForStyle(buttonStyle)))
    }

    private fun createBackground(style: Int): StateListDrawable {
        // A custom normal colour takes priority over every style code.
        if (normalColor != -1) return createStateDrawable(normalColor, pressedColor, disabledColor)
        return when (style) {
            LOADING_BUTTON_STYLE_GREEN_FILL -> createStateDrawable(R.color.light_green, R.color.green, R.color.light_green_50)
            LOADING_BUTTON_STYLE_GREEN_BORDER -> createStateDrawable(R.color.white, R.color.gray_ee, R.color.white_20)
            LOADING_BUTTON_STYLE_PINK_FILL -> createStateDrawable(R.color.light_green, R.color.green, R.color.light_green_50)
            LOADING_BUTTON_STYLE_PINK_BORDER -> createStateDrawable(R.color.white, R.color.gray_ee, R.color.white_20)
            LOADING_BUTTON_STYLE_TEXT -> createStateDrawable(R.color.purple, R.color.button_purple_press, R.color.button_purple_disable)
            LOADING_BUTTON_STYLE_YOGA_GREEN_FILL -> createStateDrawable(R.color.yoga_green, R.color.yoga_green_dark, R.color.yoga_green_50)
            LOADING_BUTTON_STYLE_YOGA_GREEN_BORDER -> createStateDrawable(R.color.yoga_green, R.color.yoga_green_dark, R.color.yoga_green_50)
            LOADING_BUTTON_STYLE_WOMEN_PINK_FILL -> createStateDrawable(R.color.women_pink, R.color.women_pink_dark, R.color.women_pink_50)
            LOADING_BUTTON_STYLE_WOMEN_PINK_BORDER -> createStateDrawable(R.color.white, R.color.gray_ee, R.color.white_20)
            LOADING_BUTTON_STYLE_WOMEN_PINK_TEXT -> createStateDrawable(R.color.women_pink, R.color.women_pink_dark, R.color.women_pink_50)
            LOADING_BUTTON_STYLE_DAY_DETAIL -> createStateDrawable(R.color.white_50, R.color.white_30, R.color.white_20)
            else -> createStateDrawable(R.color.white, R.color.white_50, R.color.gray_aa)
        }
    }

    /**
     * Outlined styles pass a transparent first argument and the outline stroke dimension; filled
     * styles pass the same colour twice and the none stroke dimension. All three states share one
     * radius.
     */
    private fun createStateDrawable(@ColorRes normalColorId: Int,
                                    @ColorRes pressedColorId: Int,
                                    @ColorRes disableColorId: Int): StateListDrawable {
        val normalColor = ContextCompat.getColor(context, normalColorId)
        val pressedColor = ContextCompat.getColor(context, pressedColorId)
        val disableColor = ContextCompat.getColor(context, disableColorId)
        val strokeWidthDimenId = if (outlined) R.dimen.keep_button_border_outline else R.dimen.keep_button_border_none
        val strokeWidth = resources.getDimensionPixelSize(strokeWidthDimenId)
        val normalDrawable = RoundCornerDrawable(if (outlined) Color.TRANSPARENT else normalColor, strokeWidth, normalColor, radius)
        val pressedDrawable = RoundCornerDrawable(if (outlined) Color.TRANSPARENT else pressedColor, strokeWidth, pressedColor, radius)
        val disableDrawable = RoundCornerDrawable(if (outlined) Color.TRANSPARENT else disableColor, strokeWidth, disableColor, radius)

        // StateListDrawable uses the first matching entry, so disabled is checked first and a
        // disabled button that is pressed still looks disabled. The wildcard is listed last as the
        // fallback.
        return StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), disableDrawable)
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(StateSet.WILD_CARD, normalDrawable)
        }
    }

    /**
     * Styles without a case, such as DAY_DETAIL or an unknown code, fall back to white.
     */
    private fun getTextColorForStyle(style: Int): Int {
        @ColorRes
        val resId = when (style) {
            LOADING_BUTTON_STYLE_GREEN_FILL -> R.color.white
            LOADING_BUTTON_STYLE_GREEN_BORDER -> R.color.yoga_green
            LOADING_BUTTON_STYLE_PINK_FILL -> R.color.light_green
            LOADING_BUTTON_STYLE_PINK_BORDER -> R.color.white
            LOADING_BUTTON_STYLE_TEXT -> R.color.purple
            LOADING_BUTTON_STYLE_YOGA_GREEN_FILL -> {
                R.color.white
            }
            LOADING_BUTTON_STYLE_YOGA_GREEN_BORDER -> {
                R.color.yoga_green
            }
            LOADING_BUTTON_STYLE_WOMEN_PINK_FILL -> {
                R.color.white
            }
            LOADING_BUTTON_STYLE_WOMEN_PINK_BORDER -> {
                R.color.women_pink
            }
            LOADING_BUTTON_STYLE_WOMEN_PINK_TEXT -> {
                R.color.women_pink
            }
            else -> R.color.white
        }
        return resId
    }

    /**
     * Only size 0 gets the small icon; every other value, including the default 1, gets the medium
     * one.
     */
    private fun getLoadingIcon(): Int {
        return if (buttonSize == LOADING_BUTTON_SIZE_ICON_DEFAULT) {
            R.drawable.ic_rotating_loading_white_small
        } else {
            R.drawable.ic_rotating_loading_white_medium
        }
    }

    /**
     * Style codes are plain ints compared with the int read from loadingButtonStyle, so each value
     * must stay unique. The public ones are those other classes pass in.
     */
    companion object {
        const val LOADING_BUTTON_SIZE_TEXT_DEFAULT = 1
        const val LOADING_BUTTON_STYLE_GREEN_FILL = 0
        const val LOADING_BUTTON_STYLE_YOGA_GREEN_FILL = 5
        const val LOADING_BUTTON_STYLE_WOMEN_PINK_FILL = 7

        private const val BUTTON_TEXT_SIZE_DEFAULT_SP = 18f
        private const val LOADING_BUTTON_SIZE_ICON_DEFAULT = 0
        private const val LOADING_BUTTON_STYLE_GREEN_BORDER = 1
        private const val LOADING_BUTTON_STYLE_PINK_FILL = 2
        private const val LOADING_BUTTON_STYLE_PINK_BORDER = 3
        private const val LOADING_BUTTON_STYLE_TEXT = 4
        private const val LOADING_BUTTON_STYLE_YOGA_GREEN_BORDER = 6
        private const val LOADING_BUTTON_STYLE_WOMEN_PINK_BORDER = 8
        private const val LOADING_BUTTON_STYLE_WOMEN_PINK_TEXT = 9
        private const val LOADING_BUTTON_STYLE_DAY_DETAIL = 10
    }
}

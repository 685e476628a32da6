/*
 * Applies action bar commands to a CustomTitleBarItem: visibility and translucency, title, colors,
 * background, the left navigation button and up to three right-hand icons. Each visibility change
 * also calls back to the host. A visible bar fires notifyDisplayActionbar, while the translucent
 * and hidden modes fire notifyFullscreenWebView. Left-button clicks go to the onBackPressed or
 * finishThisPage lambdas. Color arguments go through Color.parseColor, which throws
 * IllegalArgumentException for text it cannot parse.
 */
package com.gartetro.keep.webview.actionbarconfig

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R

class CustomActionbarOwner(private val titleBar: CustomTitleBarItem,
                           private val notifyFullscreenWebView: () -> Unit,
                           private val notifyDisplayActionbar: () -> Unit,
                           private val onBackPressed: () -> Unit,
                           private val finishThisPage: () -> Unit) : ActionbarOwner {
    override fun setMaterialActionbar() {
        titleBar.visibility = View.VISIBLE
        notifyDisplayActionbar()
    }

    /**
     * The bar stays visible but draws nothing: background alpha and title color are cleared, and
     * elevation is zeroed on API 21+, where that property exists. The web view is then told to go
     * fullscreen beneath it.
     */
    override fun setTranslucentStyle() {
        titleBar.visibility = View.VISIBLE
        titleBar.setBackgroundAlpha(0f)
        titleBar.titleView.setTextColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            titleBar.elevation = 0f
        notifyFullscreenWebView()
    }

    override fun setTitle(title: String) {
        titleBar.setTitle(title)
    }

    override fun setTitleColor(color: String) {
        titleBar.setTitleColor(Color.parseColor(color))
    }

    /**
     * MULTIPLY tints all four icon views, including slots not yet shown.
     */
    override fun setButtonColor(color: String) {
        val colorInt = Color.parseColor(color)
        titleBar.leftIcon.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
        titleBar.rightIcon.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
        titleBar.rightSecondIcon.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
        titleBar.rightThirdIcon.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
    }

    override fun hideActionbar() {
        titleBar.visibility = View.GONE
        notifyFullscreenWebView()
    }

    override fun setBackground(backgroundColor: String) {
        titleBar.setBackgroundColor(Color.parseColor(backgroundColor))
    }

    /**
     * The left icon is shown for every type. DEFAULT and BACK_AND_FINISH fall to the empty branch,
     * so they keep whatever drawable and listener the icon already had.
     */
    override fun setNavigationButton(type: NavigationButtonType) {
        titleBar.showLeftIcon()
        when (type) {
            NavigationButtonType.BACK -> {
                titleBar.setLeftButtonDrawable(R.drawable.back_custom_title_bar)
                setNavigationAsBack()
            }
            NavigationButtonType.FINISH -> {
                titleBar.setLeftButtonDrawable(R.drawable.close_custom_title_bar)
                setNavigationAsFinish()
            }
            else -> {
            }
        }
    }

    /**
     * Types other than OVERFLOW and SHARE leave the slot's image unchanged. A null action keeps
     * any earlier click listener on that slot.
     */
    override fun addMenuButton(index: Int, menuButtonType: MenuButtonType, action: (() -> Unit)?) {
        val menuItemAt = getMenuItemAt(index)
        when (menuButtonType) {
            MenuButtonType.OVERFLOW -> {
                menuItemAt.setImageResource(R.drawable.ic_nav_share_more)
            }
            MenuButtonType.SHARE -> {
                menuItemAt.setImageResource(R.drawable.ic_actionbar_share)
            }
            else -> {
            }
        }
        action?.let { menuItemAt.setOnClickListener { action() } }
    }

    /**
     * The click listener is attached before ImageLoader starts loading, so the slot responds even
     * while its icon is still loading.
     */
    override fun addCustomMenuButton(index: Int, iconUrl: String, clickAction: () -> Unit) {
        val menuItemAt = getMenuItemAt(index)
        menuItemAt.setOnClickListener { clickAction() }
        ImageLoader.getInstance().load(iconUrl, menuItemAt)
    }

    /**
     * Maps 0, 1 and 2 to the three right-hand slots and makes the chosen slot visible. Any other
     * index, for example 5 or -1, falls back to slot 0 and overwrites what was placed there.
     */
    private fun getMenuItemAt(index: Int): ImageView {
        when (index) {
            0 -> {
                titleBar.showRightIcon()
                return titleBar.rightIcon
            }
            1 -> {
                titleBar.showRightSecondIcon()
                return titleBar.rightSecondIcon
            }
            2 -> {
                titleBar.showRightThirdIcon()
                return titleBar.rightThirdIcon
            }
            else -> {
                titleBar.showRightIcon()
                return titleBar.rightIcon
            }
        }
    }

    private fun setNavigationAsBack() {
        titleBar.leftIcon.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setNavigationAsFinish() {
        titleBar.leftIcon.setOnClickListener {
            finishThisPage()
        }
    }

}

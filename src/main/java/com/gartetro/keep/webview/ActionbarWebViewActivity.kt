/*
 * Wires a custom action bar into the Keep web view activity, with subclasses supplying the title
 * bar view and the full-screen and opaque-bar behaviour.
 */
package com.gartetro.keep.webview

import android.os.Bundle
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.webview.actionbarconfig.CustomActionbarOwner

abstract class ActionbarWebViewActivity : KeepWebViewActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Runs after super.onCreate and reads customTitleBar here, so subclasses must have that
        // view ready by this point.
        setActionbarOwner(
            CustomActionbarOwner(
                customTitleBar,
                { setFullScreenWebView() },
                { setDisplayOpaqueActionbar() },
                { onBackPressed() },
                { finishThisPage() })
        )
    }

    abstract fun setDisplayOpaqueActionbar()

    abstract fun setFullScreenWebView()

    protected abstract val customTitleBar: CustomTitleBarItem
}

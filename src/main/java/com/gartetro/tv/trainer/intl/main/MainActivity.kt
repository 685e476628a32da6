/*
 * Main screen activity: it inflates the main layout and, in non-release builds, opens the debug
 * screen when the remote's menu key is pressed.
 */
package com.gartetro.tv.trainer.intl.main

import android.os.Bundle
import android.view.KeyEvent
import com.gartetro.androidtv.base.activity.BaseTVMainActivity
import com.gartetro.androidtv.base.setting.DebugActivity
import com.gartetro.keep.common.config.AppConfig
import com.gartetro.tv.trainer.intl.R

class MainActivity : BaseTVMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            if (!AppConfig.IS_RELEASE) {
                DebugActivity.start(this)
            }
        }
        // The key event is always passed on to the base class, even after the debug screen is
        // opened, so its default handling still runs.
        return super.onKeyDown(keyCode, event)
    }
}

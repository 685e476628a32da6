package com.gartetro.keep.setting.activity

import android.content.Context
import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.setting.fragment.BadgesWallFragment
import com.gartetro.keep.utils.ActivityLauncher

/**
 * 徽章墙页面
 */
@Route("keepintl://badges")
@Page
class BadgesWallActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		// The style is applied before super.onCreate so it takes effect before the base class sets
		// up the activity.
		ActivityStyleUtils.applyStyle(this)
		super.onCreate(savedInstanceState)
		showFragment(BadgesWallFragment())
	}

	companion object {
		fun open(context: Context) {
			ActivityLauncher.startActivity(context, BadgesWallActivity::class.java)
		}
	}

}

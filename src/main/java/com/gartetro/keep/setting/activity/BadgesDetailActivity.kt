/*
 * Hosts the badge detail screen. open puts the badge data into the intent as a Serializable extra,
 * and onCreate passes all intent extras to BadgeDetailFragment, which becomes the page content.
 */
package com.gartetro.keep.setting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.setting.fragment.BadgeDetailFragment
import java.io.Serializable

/**
 * 徽章详情页
 */
@Page
class BadgesDetailActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		showFragment(BadgeDetailFragment.newInstance(this, intent.extras))
	}

	companion object {
		fun open(context: Context, badgeData: BadgesWallEntity.BadgeData) {
			val intent = Intent(context, BadgesDetailActivity::class.java)
			// Starting an activity from a non-Activity context, such as the application context,
			// requires FLAG_ACTIVITY_NEW_TASK.
			if (context !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			intent.putExtra("intent.key.badge.data", badgeData as Serializable)
			context.startActivity(intent)
		}
	}

}

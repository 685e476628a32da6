/*
 * Hosts the hashtag detail screen: start builds the launch intent carrying the hashtag id, and
 * onCreate inflates the layout and sets the window background.
 */
package com.gartetro.tv.trainer.intl.hashtag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.tv.trainer.intl.R

class HashtagDetailActivity : BaseTVActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtag_detail)
        window.setBackgroundDrawableResource(R.drawable.default_background)
    }

    companion object {
        fun start(context: Context, hashtagId: String) {
            val intent = Intent(context, HashtagDetailActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK; an Activity caller launches into its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("intent.key.hashtag.id", hashtagId)
            context.startActivity(intent)
        }
    }
}

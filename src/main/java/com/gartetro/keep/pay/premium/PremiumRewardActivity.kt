/*
 * Shows the weeks of Premium granted by a reward. launch puts the reward data into the Intent, and
 * onCreate reads it back by the same key to fill the text.
 */
package com.gartetro.keep.pay.premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.account.PremiumRewardEntity
import com.gartetro.keep.featurebase.R

/**
 * Tells the user how many weeks of Premium a reward added; OK closes the page.
 */
class PremiumRewardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_reward)
        // as? gives null when the extra is missing or of another type; the text then falls back to
        // 0 weeks.
        val reward = intent.getSerializableExtra(KEY_REWARD) as? PremiumRewardEntity.PremiumRewardData
        findViewById<TextView>(R.id.rewardWeeks).text = getString(R.string.reward_weeks, (reward?.awardWeeks ?: 0).toString())
        findViewById<TextView>(R.id.rewardConfirm).setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_REWARD = "premium_reward"

        fun launch(activity: Activity, reward: PremiumRewardEntity.PremiumRewardData) {
            val intent = Intent(activity, PremiumRewardActivity::class.java)
            // onCreate reads this with getSerializableExtra under KEY_REWARD, so the reward must
            // go in as Serializable under that key.
            intent.putExtra(KEY_REWARD, reward)
            activity.startActivity(intent)
        }
    }
}

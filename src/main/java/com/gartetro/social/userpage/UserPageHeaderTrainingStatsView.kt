/*
 * Shows a user's training totals. It writes the activity count, duration and calories as plain
 * numbers into three text views.
 */
package com.gartetro.social.userpage

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.data.model.person.ProfileHeaderEntity
import com.gartetro.social.R

class UserPageHeaderTrainingStatsView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun bindStats(stats: ProfileHeaderEntity.TrainingStats?) {
        // When stats is null, the views keep whatever text they already had.
        stats?.let {
            findViewById<KeepFontTextView>(R.id.textActivitiesValue).text = it.count.toString()
            findViewById<KeepFontTextView>(R.id.textMinutesValue).text = it.duration.toString()
            findViewById<KeepFontTextView>(R.id.textCaloriesValue).text = it.calorie.toString()
        }
    }
}

/*
 * Shows one exercise row: the picture is loaded from the model's URL with a transparent
 * placeholder and fallback, and one text view holds the title plus an optional subtitle styled
 * with spans. Tapping the row opens the bound model's schema through SchemaRouter2.
 */
package com.gartetro.feature.workout.exercise.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.exercise.Model
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.image.options.presets.CompatOptions
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.schema.SchemaRouter2

class ExerciseItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.listitem_exercise)) {

    private val pictureView: KeepImageView
    private val titleView: TextView
    /**
     * Set only by bind, and the click listener reads it, so a tap before the first bind would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var model: Model

    init {
        pictureView = itemView.findViewById(R.id.picture)
        titleView = itemView.findViewById(R.id.title)
        // Registered once per holder but reads the field at click time, so a recycled row opens
        // the schema of whatever model it was last bound to.
        itemView.setOnClickListener { SchemaRouter2.openSchema(itemView.context, model.schema) }
    }

    fun bind(model: Model) {
        this.model = model
        val options = CompatOptions()
        options.setPlaceholderRes(R.drawable.transparent).setFallbackRes(R.drawable.transparent)
        pictureView.loadUrlWithOptions(model.picture, options)
        val hasSubTitle = !TextUtils.isEmpty(model.subTitle)
        val title = model.title
        val titleLength = title.length
        // Example: title "Squat" and subtitle "Easy" give "Squat\nEasy"; titleLength is 5, the
        // newline sits at index 5, and the subtitle spans start at 6.
        val titleText = if (hasSubTitle) "$title\n${model.subTitle}" else title
        val spannable = SpannableString(titleText)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0,
                titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (hasSubTitle) {
            // The subtitle spans skip the newline by starting at titleLength + 1 and run to the
            // end, making it gray and three quarters size.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), titleLength + 1,
                    spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.75f), titleLength + 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = spannable
    }
}

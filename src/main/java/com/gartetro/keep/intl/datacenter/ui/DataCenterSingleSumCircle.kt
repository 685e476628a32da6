/*
 * Draws four circles for training, running, cycling and hiking minutes, and sizes and fades each
 * one against the largest of the four. setData fills the minute labels and uses findMax to pick
 * the largest duration. That circle gets the full width, and the others are scaled through
 * updateBar, which hands off to setBarSize to keep sizes between 36dp and 83dp. setData hides the
 * sum circle, so showSumCircle must be called afterwards to reveal it. animateOut fades and
 * shrinks everything and then hides it again.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.AnimatorUtils
import com.gartetro.keep.data.model.person.StatsDetailEntity
import com.gartetro.keep.intl.datacenter.R

class DataCenterSingleSumCircle @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    private var trainingIcon: ImageView? = null
    private var runningIcon: ImageView? = null
    private var cyclingIcon: ImageView? = null
    private var hikingIcon: ImageView? = null

    private var trainingValue: TextView? = null
    private var runningValue: TextView? = null
    private var cyclingValue: TextView? = null
    private var hikingValue: TextView? = null

    private var sumCircleLayout: LinearLayout? = null

    private var contentLayout: LinearLayout? = null
    private var trainingLayout: RelativeLayout? = null
    private var runningLayout: RelativeLayout? = null
    private var cyclingLayout: RelativeLayout? = null
    private var hikingLayout: RelativeLayout? = null

    /**
     * Pixel limits used by setBarSize: circles are never drawn smaller than minSize, and any
     * circle at or above maxSize gets 0.8 alpha.
     */
    private val maxSize: Int
    private val minSize: Int

    init {
        // The layout must be inflated into this view before bindViews runs, because bindViews
        // looks up the ids among the children just added.
        LayoutInflater.from(context).inflate(R.layout.item_data_center_single_sum_circle, this)
        bindViews()
        maxSize = ViewUtils.dpToPx(context, 83f)
        minSize = ViewUtils.dpToPx(context, 36f)
    }

    fun setData(statsDetailEntity: StatsDetailEntity) {
        // A missing stats block counts as zero minutes.
        val trainingDuration = statsDetailEntity.trainingStats?.minutesDuration ?: 0
        val runningDuration = statsDetailEntity.runningStats?.minutesDuration ?: 0
        val cyclingDuration = statsDetailEntity.cyclingStats?.minutesDuration ?: 0
        val hikingDuration = statsDetailEntity.hikingStats?.minutesDuration ?: 0

        // After new data is applied, the sum circle stays hidden until showSumCircle is called.
        sumCircleLayout!!.visibility = View.GONE

        trainingValue!!.text = trainingDuration.toString()
        runningValue!!.text = runningDuration.toString()
        cyclingValue!!.text = cyclingDuration.toString()
        hikingValue!!.text = hikingDuration.toString()

        val circleItemSize = ViewUtils.getScreenWidth(context) / 4
        val maxItemSize = ViewUtils.dpToPx(context, 83f)
        // Each circle gets a quarter of the screen width, e.g. 1080 px wide gives 270. realWidth
        // takes the 83dp size whenever that quarter is at least 83dp in pixels.
        val realWidth = if (circleItemSize >= maxItemSize) {
            maxItemSize
        } else {
            circleItemSize
        }

        val durations = intArrayOf(
            trainingDuration,
            runningDuration,
            cyclingDuration,
            hikingDuration
        )
        // the largest duration gets the full circle size, the others are scaled against it
        val pair = findMax(durations)
        val maxValue = pair.second
        // findMax keeps the first index on ties, so equal durations favour training, then running,
        // then cycling. Each branch gives the winning circle the full width, or 0 when the top
        // duration is not positive, and setBarSize raises that 0 to minSize with 0.2 alpha.
        when (pair.first) {
            0 -> {
                setBarSize(if (maxValue <= 0) 0 else realWidth, trainingIcon)
                updateBar(durations[1], maxValue, realWidth, runningIcon)
                updateBar(durations[2], maxValue, realWidth, cyclingIcon)
                updateBar(durations[3], maxValue, realWidth, hikingIcon)
            }
            1 -> {
                setBarSize(if (maxValue <= 0) 0 else realWidth, runningIcon)
                updateBar(durations[0], maxValue, realWidth, trainingIcon)
                updateBar(durations[2], maxValue, realWidth, cyclingIcon)
                updateBar(durations[3], maxValue, realWidth, hikingIcon)
            }
            2 -> {
                setBarSize(if (maxValue <= 0) 0 else realWidth, cyclingIcon)
                updateBar(durations[0], maxValue, realWidth, trainingIcon)
                updateBar(durations[1], maxValue, realWidth, runningIcon)
                updateBar(durations[3], maxValue, realWidth, hikingIcon)
            }
            3 -> {
                setBarSize(if (maxValue <= 0) 0 else realWidth, hikingIcon)
                updateBar(durations[0], maxValue, realWidth, trainingIcon)
                updateBar(durations[1], maxValue, realWidth, runningIcon)
                updateBar(durations[2], maxValue, realWidth, cyclingIcon)
            }
        }
    }

    fun showSumCircle() {
        sumCircleLayout!!.visibility = View.VISIBLE
    }

    fun animateOut() {
        AnimatorUtils.animateAlpha(trainingLayout, 1f, 0f, 300, null)
        AnimatorUtils.animateAlpha(runningLayout, 1f, 0f, 300, null)
        AnimatorUtils.animateAlpha(cyclingLayout, 1f, 0f, 300, null)
        AnimatorUtils.animateAlpha(hikingLayout, 1f, 0f, 300, null)
        AnimatorUtils.animateAlpha(contentLayout, 1f, 0f, 300, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                sumCircleLayout!!.visibility = View.GONE
            }
        })
        // Midpoint of the running and cycling x positions, e.g. 270 and 540 give 405. Training and
        // running get this offset and cycling and hiking get its negative, all scaling from 1 to 0
        // over 300 ms. The x values only mean something after the view has been laid out.
        val runningTranslationX = (runningLayout!!.x + cyclingLayout!!.x) / 2
        AnimatorUtils.animateScaleAndTranslate(
            trainingLayout,
            0f,
            runningTranslationX,
            1f, 0f, 300
        )
        AnimatorUtils.animateScaleAndTranslate(
            runningLayout,
            0f,
            runningTranslationX,
            1f, 0f, 300
        )
        AnimatorUtils.animateScaleAndTranslate(
            cyclingLayout,
            0f,
            -runningTranslationX,
            1f, 0f, 300
        )
        AnimatorUtils.animateScaleAndTranslate(
            hikingLayout,
            0f,
            -runningTranslationX,
            1f, 0f, 300
        )
    }

    /**
     * Every id here must exist in the inflated layout, since later code dereferences these fields
     * with !!.
     */
    private fun bindViews() {
        trainingIcon = findViewById(R.id.img_data_center_circle_training)
        runningIcon = findViewById(R.id.img_data_center_circle_running)
        cyclingIcon = findViewById(R.id.img_data_center_circle_cycling)
        hikingIcon = findViewById(R.id.img_data_center_circle_hiking)

        trainingValue = findViewById(R.id.text_data_center_circle_training_value)
        runningValue = findViewById(R.id.text_data_center_circle_running_value)
        cyclingValue = findViewById(R.id.text_data_center_circle_cycling_value)
        hikingValue = findViewById(R.id.text_data_center_circle_hiking_value)

        sumCircleLayout = findViewById(R.id.layout_data_center_sum_circle)
        contentLayout = findViewById(R.id.layout_data_center_circle_content)

        trainingLayout = findViewById(R.id.layout_data_center_circle_training)
        runningLayout = findViewById(R.id.layout_data_center_circle_running)
        cyclingLayout = findViewById(R.id.layout_data_center_circle_cycling)
        hikingLayout = findViewById(R.id.layout_data_center_circle_hiking)
    }

    /**
     * The maxSize parameter shadows the field, and setData passes realWidth into it. percent is
     * this circle's share of maxDuration and is used both as its alpha, clamped to 0.2..0.8, and
     * as its fraction of maxSize for the width. For example, 30 of 100 minutes with maxSize 249 px
     * gives alpha 0.3 and width 74 px; with a minSize of 108 px, setBarSize then raises the width
     * to 108 and overrides the alpha to 0.2.
     */
    private fun updateBar(itemDuration: Int, maxDuration: Int, maxSize: Int, view: ImageView?) {
        val percent = itemDuration.toFloat() / maxDuration
        var alpha = percent
        if (percent < 0.2f) {
            alpha = 0.2f // min alpha
        } else if (percent > 0.8f) {
            alpha = 0.8f // max alpha
        }
        view!!.alpha = alpha
        setBarSize((maxSize * percent).toInt(), view)
    }

    /**
     * Makes the icon a square of the given width, raised to minSize if smaller. Alpha changes only
     * at the limits: 0.2 when the width was raised and 0.8 when it reaches maxSize; in between,
     * the view keeps the alpha it already has. The cast requires each icon's parent to be a
     * RelativeLayout, and reassigning layoutParams is what makes the new size take effect.
     */
    private fun setBarSize(width: Int, view: ImageView?) {
        var innerWidth = width
        if (innerWidth < minSize) {
            innerWidth = minSize
            view!!.alpha = 0.2f
        }
        if (innerWidth >= maxSize) {
            view!!.alpha = 0.8f
        }
        (view!!.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = innerWidth
            this.height = innerWidth
        }.also {
            view.layoutParams = it
        }
    }

    // returns the index and the value of the largest element
    private fun findMax(arr: IntArray): Pair<Int, Int> {
        // Starts from the first element, so the array must not be empty. The strict comparison
        // keeps the earliest index among equal maxima, e.g. [30, 50, 50, 10] gives (1, 50).
        var max = arr[0]
        var maxIndex = 0
        for (i in 1 until arr.size) {
            if (max < arr[i]) {
                max = arr[i]
                maxIndex = i
            }
        }
        return Pair(maxIndex, max)
    }

}

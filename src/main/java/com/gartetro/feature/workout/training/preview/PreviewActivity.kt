/*
 * Shows a full-screen preview of a single exercise step, driven by one of two intent sources: a
 * serialized PreviewParams (a step list plus a starting index) or a "lastPathId" route id.
 * onCreate decides the mode, reads the matching extras, sizes the pager and installs a one-page
 * adapter whose fragment is built from the current state. The previous and next controls move
 * currentStepIndex and reassign the adapter so the page is rebuilt. A SwipeBackLayout dismisses
 * the screen when dragged down from the top. onStop swaps in an empty adapter, and every onStart
 * after the first restores the real one after a short delay.
 */
package com.gartetro.feature.workout.training.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.chenenyu.router.annotation.Route
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.training.ui.SwipeBackLayout
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.uilib.BaseFragmentPagerAdapter
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.training.PreviewParams
import com.gartetro.keep.page.PageParamsProvider
import com.gartetro.keep.intl.analytics.BranchAnalytics
import com.gartetro.keep.utils.ActivityLauncher

@Route("keepintl://exercise/detail/:lastPathId", "keepintl://exercise/detail/")
@Page
class PreviewActivity : BaseCompatActivity(), SwipeBackLayout.SwipeBackListener, SwipeBackLayout.SwipeBackVerticalChildGetter, PageParamsProvider {

    /**
     * Set only in step-list mode, and only when the "preview_params" extra is present.
     */
    private var previewParams: PreviewParams? = null
    private var dailySteps: List<DailyStep>? = null

    private var isMale: Boolean = false

    /**
     * Index into dailySteps, from 0 to totalSteps - 1. It is written to the saved state so
     * recreation keeps the step the user moved to.
     */
    private var currentStepIndex: Int = 0
    private var totalSteps: Int = 0
    private var pagerAdapter: PreviewPagerAdapter? = null
    /**
     * True when the intent carries a non-empty "lastPathId". In that mode the step fields stay
     * unset and the page is built from lastPathId alone.
     */
    private var fromLastPath: Boolean = false
    private var lastPathId: String? = null
    private var workoutId: String? = null
    /**
     * True when keyFrom is "videoPlay", "rest" or "pause". It is passed on to the fragment.
     */
    private var fromPlayback: Boolean = false
    /**
     * Set at the end of onCreate so the onStart that directly follows creation does not rebuild
     * the pager that was just set up.
     */
    private var skipNextStart: Boolean = false

    private val layoutResId: Int
        get() = R.layout.fragment_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videopreview)
        // The mode has to be known before restoreIntentData, because that method reads only one
        // set of extras depending on it.
        if (!TextUtils.isEmpty(intent.getStringExtra("lastPathId"))) {
            fromLastPath = true
        }
        val keyFrom = intent.getStringExtra("keyFrom")
        fromPlayback = "videoPlay" == keyFrom ||
            "rest" == keyFrom ||
            "pause" == keyFrom
        initSwipeBackLayout()
        restoreIntentData(savedInstanceState)
        // restoreIntentData only shows a toast on bad input. Ending the activity is left to this
        // check.
        if (!fromLastPath) {
            if (CollectionUtils.isEmpty(dailySteps)) {
                ToastUtils.show(R.string.http_error_100005)
                finish()
                return
            }
        }
        // fromLastPath is used as isVideoCourse, so route mode hides the bottom step controls.
        updateBottomControl(fromLastPath)
        if (!fromLastPath) {
            updateStepIndicator()
        }
        // Must come after the pager setup above. The first onStart then clears this flag instead
        // of rebuilding the pager.
        skipNextStart = true
        val value = BranchAnalytics.viewItemEvent
        BranchAnalytics.trackEvent(this, value)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the index is saved. The steps themselves are read again from the intent on
        // recreation.
        outState.putInt("saveInstanceCurrentStepIndex", currentStepIndex)
    }

    override fun finish() {
        super.finish()
        // Applies to every finish() call on this activity, including the early exit in onCreate.
        overridePendingTransition(0, R.anim.slide_out_from_bottom)
    }

    /**
     * At index 0 this only shows a toast. Otherwise it moves back one step and refreshes the
     * indicator and page.
     */
    fun actionLast(view: View) {
        if (currentStepIndex == 0) {
            ToastUtils.show(R.string.intl_already_first)
            return
        } else
            --currentStepIndex
        updateStepIndicator()
    }

    fun actionNext(view: View) {
        // The last index is dailySteps.size - 1, for example 4 when there are five steps.
        if (currentStepIndex == dailySteps!!.size - 1) {
            ToastUtils.show(R.string.intl_already_last)
            return
        } else
            ++currentStepIndex
        updateStepIndicator()
    }

    fun previewFinish(view: View) {
        finish()
    }

    /**
     * Returns the vertical scroll view of the fragment at the pager's current item, for
     * SwipeBackLayout to query. It falls back to a new empty View when there is no adapter or
     * fragment.
     */
    override fun getChildView(): View {
        var scrollView: View? = null
        if (pagerAdapter != null) {
            val fragment = pagerAdapter!!.getFragment((findViewById<View>(R.id.viewpager_preview) as ViewPager).currentItem)
            scrollView = (fragment as PreviewFragment?)?.scrollView
        }
        return scrollView ?: View(this)
    }

    override fun onSwipe(finishDragFraction: Float, currentDragFraction: Float) {
        if (findViewById<View>(R.id.view_mask_preview) != null) {
            findViewById<View>(R.id.view_mask_preview).visibility = View.VISIBLE
        }
        if (findViewById<View>(R.id.view_mask_preview) != null) {
            // The mask fades as the drag proceeds: alpha is 0.8 * (1 - fraction), so a fraction of
            // 0.25 gives 0.6. Once the fraction reaches 1 the mask is hidden.
            findViewById<View>(R.id.view_mask_preview).alpha = ((1 - currentDragFraction).toDouble() * 0.8).toFloat()
        }
        if (currentDragFraction >= 1) {
            findViewById<View>(R.id.view_mask_preview).visibility = View.GONE
        }
    }

    /**
     * Drags start from the top edge. The activity registers itself both as the vertical-child
     * provider and as the swipe listener.
     */
    private fun initSwipeBackLayout() {
        if (findViewById<View>(R.id.swipeBackLayout) != null) {
            (findViewById<View>(R.id.swipeBackLayout) as SwipeBackLayout).setDragEdge(SwipeBackLayout.DragEdge.TOP)
        }
        if (findViewById<View>(R.id.swipeBackLayout) != null) {
            (findViewById<View>(R.id.swipeBackLayout) as SwipeBackLayout).setSwipeBackVerticalChildGetter(this)
        }
        if (findViewById<View>(R.id.swipeBackLayout) != null) {
            (findViewById<View>(R.id.swipeBackLayout) as SwipeBackLayout).setOnSwipeBackListener(this)
        }
    }

    private fun updateBottomControl(isVideoCourse: Boolean) {
        if (findViewById<View>(R.id.layout_bottom_control) != null)
            findViewById<View>(R.id.layout_bottom_control).visibility = if (isVideoCourse) View.GONE else View.VISIBLE

        // The cast assumes the pager's parent is a RelativeLayout.
        val videoPreviewViewPagerLayoutParams = (findViewById<View>(R.id.viewpager_preview) as ViewPager?)
            ?.layoutParams as RelativeLayout.LayoutParams

        // Step-list mode reserves a 50dp bottom margin so the pager does not sit under the visible
        // control bar. Route mode uses 0.
        videoPreviewViewPagerLayoutParams.setMargins(0, 0, 0, if (isVideoCourse) 0 else ViewUtils.dpToPx(this, 50f))
        findViewById<View>(R.id.viewpager_preview).layoutParams = videoPreviewViewPagerLayoutParams
        // Always runs here, so pagerAdapter exists before updateStepIndicator assigns it.
        setupViewPager()
    }

    private fun setupViewPager() {
        pagerAdapter = PreviewPagerAdapter(supportFragmentManager)
        if (findViewById<View>(R.id.viewpager_preview) != null) {
            (findViewById<View>(R.id.viewpager_preview) as ViewPager).adapter = pagerAdapter
        }
        // Registers the pager as the horizontally scrolling child of the swipe layout.
        if (findViewById<View>(R.id.swipeBackLayout) != null) {
            (findViewById<View>(R.id.swipeBackLayout) as SwipeBackLayout).setScrollChildHorizontal(findViewById(R.id.viewpager_preview))
        }
    }

    private fun restoreIntentData(savedInstanceState: Bundle?) {
        if (!fromLastPath) {
            val bundle = intent.extras
            if (bundle != null) {
                val obj = bundle.getSerializable("preview_params")
                if (obj != null) {
                    previewParams = obj as PreviewParams
                }
            }
            if (previewParams == null) {
                ToastUtils.show(R.string.http_error_100005)
                return
            }
            // The gender, workout id and step list are all taken from the same params object.
            isMale = previewParams!!.isMale()
            workoutId = previewParams!!.getWorkoutId()
            dailySteps = previewParams!!.getSteps()
            totalSteps = dailySteps!!.size
            if (CollectionUtils.isEmpty(dailySteps)) {
                ToastUtils.show(R.string.http_error_100005)
                return
            }
            // A saved index takes precedence over the index carried in the params.
            currentStepIndex = if (savedInstanceState != null && savedInstanceState.containsKey("saveInstanceCurrentStepIndex"))
                savedInstanceState.getInt("saveInstanceCurrentStepIndex")
            else
                previewParams!!.getCurrentStepIndex()
        } else
            lastPathId = intent.getStringExtra("lastPathId")
    }


    /**
     * Hides the previous arrow at index 0 and the next arrow at totalSteps - 1. For index 2 of 5
     * steps, both arrows show and the labels read "3" and "/5".
     */
    @SuppressLint("SetTextI18n")
    private fun updateStepIndicator() {
        if (currentStepIndex == 0) {
            if (findViewById<View>(R.id.img_action_last) != null) {
                findViewById<View>(R.id.img_action_last).visibility = View.GONE
            }
        } else if (findViewById<View>(R.id.img_action_last) != null) {
            findViewById<View>(R.id.img_action_last).visibility = View.VISIBLE
        }
        if (currentStepIndex == totalSteps - 1) {
            if (findViewById<View>(R.id.img_action_next) != null) {
                findViewById<View>(R.id.img_action_next).visibility = View.GONE
            }
        } else if (findViewById<View>(R.id.img_action_next) != null) {
            findViewById<View>(R.id.img_action_next).visibility = View.VISIBLE
        }
        if (findViewById<View>(R.id.text_current_action) != null) {
            (findViewById<View>(R.id.text_current_action) as TextView).text = (currentStepIndex + 1).toString()
        }
        if (findViewById<View>(R.id.text_total_action) != null) {
            (findViewById<View>(R.id.text_total_action) as TextView).text = "/$totalSteps"
        }
        // Reassigning the adapter makes the pager repopulate, and that is the step that shows the
        // page for the new currentStepIndex.
        if (findViewById<View>(R.id.viewpager_preview) != null) {
            (findViewById<View>(R.id.viewpager_preview) as ViewPager).adapter = pagerAdapter
        }
    }

    override fun onStop() {
        // Swap in an empty adapter so the pager drops its fragments while stopped
        val emptyAdapter = EmptyAdapter(supportFragmentManager)
        if (findViewById<View>(R.id.viewpager_preview) != null) {
            (findViewById<View>(R.id.viewpager_preview) as ViewPager).adapter = emptyAdapter
        }
        // With a count of 0 and POSITION_NONE for every object, this notify leaves the pager
        // holding no pages while the activity is stopped.
        emptyAdapter.notifyDataSetChanged()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // The first onStart after onCreate only clears the flag. Later starts, such as returning
        // from another screen, restore the real adapter.
        if (skipNextStart) {
            skipNextStart = false
        } else if (pagerAdapter != null && findViewById<View>(R.id.viewpager_preview) != null) {
            (findViewById<View>(R.id.viewpager_preview) as ViewPager).postDelayed({
                if (findViewById<View>(R.id.viewpager_preview) != null) {
                    (findViewById<View>(R.id.viewpager_preview) as ViewPager).adapter = pagerAdapter
                }
                pagerAdapter?.notifyDataSetChanged()
            }, 200)
        }
    }

    /**
     * Builds analytics page parameters. Any missing value throws at a !!, the exception is
     * swallowed, and the entries gathered so far are returned. Route mode yields only "type" =
     * "other" plus "exercise_id" = lastPathId.
     */
    override fun getPageParams(): HashMap<String, Any>? {
        var wkId: String? = null
        val map = HashMap<String, Any>()
        try {
            val dailyExerciseId: String?
            if (!fromLastPath) {
                dailyExerciseId = dailySteps!![currentStepIndex].exercise._id
                wkId = intent.getStringExtra("workoutId")
                // The workout id for analytics comes from the "workoutId" intent extra, not from
                // previewParams.
                map.put("workout_id", wkId!!)
                map.put("step_id", dailySteps!![currentStepIndex].id)
                val keyFrom = intent.getStringExtra("keyFrom")
                map.put("type", keyFrom!!)
            } else {
                dailyExerciseId = lastPathId
                map.put("type", "other")
            }
            map.put("exercise_id", dailyExerciseId!!)
        } catch (e: Exception) {
            // Whatever was collected before the failure is returned
        }

        return map
    }

    /**
     * Always exposes exactly one page, whose content depends on the activity's current fields
     * rather than on the position.
     */
    inner class PreviewPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm) {

        /**
         * The position is ignored. The fragment reflects fromLastPath, currentStepIndex and the
         * other activity fields at the moment it is created.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment: Fragment
            if (fromLastPath) {
                fragment = PreviewFragment.newInstance(layoutResId, isMale, lastPathId!!)
            } else {
                fragment = PreviewFragment.newInstance(layoutResId,
                    dailySteps!![currentStepIndex],
                    isMale,
                    true,
                    fromPlayback,
                    workoutId!!,
                    previewParams!!.getVideoPacketVersion())
            }
            return fragment
        }

        override fun getCount(): Int {
            return 1
        }
    }

    /**
     * Used only while the activity is stopped. Its count is 0, so getItem is never expected to be
     * called, and POSITION_NONE makes the pager drop any existing pages when notified.
     */
    private class EmptyAdapter internal constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            throw IndexOutOfBoundsException("no pages")
        }

        override fun getCount(): Int {
            return 0
        }

        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object {

        /**
         * Starts the screen in step-list mode, because no "lastPathId" extra is added. keyFrom
         * later decides fromPlayback and the analytics "type".
         */
        fun start(context: Context, previewParams: PreviewParams, keyFrom: String) {
            val intent = Intent()
            intent.putExtra("preview_params", previewParams)
            intent.putExtra("keyFrom", keyFrom)
            ActivityLauncher.startActivity(context, PreviewActivity::class.java, intent)
        }
    }
}

/*
 * Shows one level of a condition tree as a list of options and steps the user through the tree.
 * initViews reads the current node and the user params gathered so far from the arguments, and
 * showOptions turns the node's children into an option group. The next button records the chosen
 * child's type/value pair in the shared params. If that child has no children, it opens the review
 * screen with the params; otherwise it passes the child and params to the listener, which shows
 * the next level. Views are found through a per-view cache that is emptied when the view is
 * destroyed.
 */
package com.gartetro.keep.plan.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.helper.PlanHelperConstants
import com.gartetro.keep.plan.mvp.model.PlanEditState

/**
 * Plan schedule guide step, shows the options of one level of the condition tree.
 */
class PlanScheduleGuideFragment : BaseFragment() {
    /**
     * Children data.
     */
    var childrenData: PlanScheduleGuideEntity.ConditionTree? = null
        /**
         * Readable from outside, but only set here, from the arguments.
         */
        private set

    /**
     * User params.
     */
    private var userParams: PlanGuideUserParams? = null

    /**
     * Listener.
     */
    var listener: PlanScheduleGuideListener? = null

    /**
     * Maps view ids to views already found; created lazily by findViewCached and emptied in
     * onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Selected index.
     */
    private var selectedIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance, with childrenData, userParams and selectedIndex, survives
        // configuration changes, so a recreated view keeps the earlier choice.
        retainInstance = true
    }

    override fun onLazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plan_schedule_guide_common
    }

    override fun initViews(view: View?, bundle: Bundle?) {
        // Arguments are read only on the first view creation; a retained instance keeps what it
        // already has.
        if (childrenData == null) {
            childrenData = arguments?.getParcelable(PlanHelperConstants.EXTRA_PLAN_SCHEDULE_CHILDREN_DATA)
            userParams = arguments?.getParcelable(PlanHelperConstants.EXTRA_PLAN_GUIDE_USER_PARAMS)
        }
        bindClickListeners()
        childrenData?.let {
            showOptions(it)
        }
    }

    private fun bindClickListeners() {
        (findViewCached(R.id.close) as ImageView).setOnClickListener {
            listener?.onClose()
        }

        (findViewCached(R.id.btnScheduleCreateNext) as KeepButton).setOnClickListener {
            val childrenTree = childrenData ?: return@setOnClickListener
            val children = childrenTree.children ?: return@setOnClickListener
            // selectedIndex is the position reported by the option group; the button is enabled
            // only when it is 0 or above.
            val selectedChild = children.get(selectedIndex) ?: return@setOnClickListener
            val context = context ?: return@setOnClickListener
            // Recorded before branching, so the review screen or the next level already sees this
            // choice.
            recordSelection(selectedChild)
            // A child counts as the end of the tree when its children list is null or empty; its
            // leafNode flag plays no part here.
            if (selectedChild.children.isNullOrEmpty()) {
                // Tree End
                openReview(context)
            } else {
                // notify next
                notifySelected(selectedChild)
            }
        }
    }

    private fun openReview(context: Context) {
        // recordSelection has already created userParams if it was missing, so after a click this
        // is not null.
        userParams?.apply {
            PlanGuideReviewActivity.launch(context, this)
        }
    }

    private fun notifySelected(selectedChild: PlanScheduleGuideEntity.ConditionTree) {
        userParams?.apply {
            listener?.onOptionChosen(selectedChild, this)
        }
    }


    /**
     * Creates and stores the params on first use. A child with no type or no value adds nothing. A
     * type chosen again overwrites the earlier value for that key.
     */
    private fun recordSelection(childTree: PlanScheduleGuideEntity.ConditionTree) {
        val localUserParams = userParams ?: PlanGuideUserParams().apply {
            userParams = this
        }
        val name = childTree.type ?: return
        val value = childTree.value ?: return
        localUserParams.params[name] = value
    }

    /**
     * The title comes from the first child. Each child becomes a PlanEditState: optionTitle goes
     * to hint and optionText goes to title. Each call adds a new option group to the wrapper.
     */
    private fun showOptions(childrenTree: PlanScheduleGuideEntity.ConditionTree) {
        val titleView = findViewCached(R.id.title) as TextView
        titleView.apply {
            text = childrenTree.children?.firstOrNull()?.title
        }

        val context = context ?: return
        val childList = childrenTree.children ?: return
        val options = PlanScheduleOptionsGroup(context)
        val optionList = ArrayList<PlanEditState>()
        childList.forEach { childTree ->
            val option = PlanEditState().apply {
                childTree.optionTitle?.let {
                    hint = it
                }
                childTree.optionText?.let {
                    title = it
                }
                isLeafNode = childTree.leafNode
                isDefaultOption = childTree.chooseDefault
            }
            optionList.add(option)
        }
        // Passing the current selectedIndex shows a retained choice again after the view is
        // recreated.
        options.setOptions(selectedIndex, optionList) {
            selectedIndex = it
            updateNextButton()
        }
        (findViewCached(R.id.layoutScheduleWrapper) as LinearLayout).addView(options)
        // Sets the button state at once, to match the starting selectedIndex, before the user taps
        // anything.
        updateNextButton()
    }

    private fun updateNextButton() {
        (findViewCached(R.id.btnScheduleCreateNext) as KeepButton).apply {
            isEnabled = selectedIndex >= 0
        }
    }

    /**
     * On a miss, the view is looked up in the current view hierarchy. A null result is not cached,
     * so a later call tries the lookup again.
     */
    fun findViewCached(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View>().apply {
            viewCache = this
        }
        val view = viewCache.get(id)
        if (view == null) {
            return getView()?.findViewById<View>(id)?.apply {
                viewCache.put(id, this)
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy, so a new view never gets old instances from
        // the cache.
        clearViewCache()
    }
}

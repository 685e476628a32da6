/*
 * Shows the detail page for one action, identified by the "actionId" argument. initViews runs four
 * steps in a fixed order: read the argument, set up the toolbar and list, attach listeners, then
 * build the status helper. The helper is given the view model, the adapter, the header, the title
 * bar and the start button. onLazyLoad starts the load through the view model. The title text
 * appears only while the app bar is fully collapsed.
 */
package com.gartetro.feature.workout.action.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.adapter.ActionDetailAdapter
import com.gartetro.feature.workout.action.helper.ActionDetailStatusHelper
import com.gartetro.feature.workout.action.viewmodel.ActionViewModel
import com.gartetro.feature.workout.action.widget.ActionDetailHeaderView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.utils.AppBarStateChangeListener
import com.gartetro.keep.commonui.widget.CustomTitleBarItem

class ActionDetailFragment : BaseFragment() {

    companion object {

        /**
         * Fragment.instantiate creates the fragment through its no-argument constructor and
         * attaches the bundle as its arguments. The cast holds because the class name passed in is
         * this class.
         */
        fun newInstance(context: Context, bundle: Bundle?): ActionDetailFragment {
            return Fragment.instantiate(context, ActionDetailFragment::class.java.name, bundle) as ActionDetailFragment
        }
    }

    private lateinit var statusHelper: ActionDetailStatusHelper
    private lateinit var viewModel: ActionViewModel
    private lateinit var adapter: ActionDetailAdapter

    /**
     * Stays empty when the argument is missing, and onLazyLoad then requests the detail with "".
     */
    private var actionId = ""

    /**
     * initViews() must run before initStatusHelper, because it assigns the lateinit adapter that
     * the helper receives. Reversing them throws UninitializedPropertyAccessException.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        loadArguments()
        initViews()
        initListeners()
        initStatusHelper()
    }

    private fun loadArguments() {
        // A null arguments bundle and an absent key both yield null, and the elvis operator turns
        // either one into "".
        actionId = arguments?.run {
            getString("actionId")
        } ?: ""
    }

    private fun initViews() {
        requireView().findViewById<Toolbar>(R.id.toolbarActionDetail).run {
            // Waits for the first layout pass so the toolbar's layout params exist. The listener
            // removes itself first because the requestLayout below triggers another pass, and the
            // toolbar would otherwise grow by the status bar height on every pass.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<Toolbar>(R.id.toolbarActionDetail).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Extend the toolbar under the translucent status bar
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The toolbar keeps its own height and gains the status bar height, for
                        // example 168 px plus 72 px gives 240 px.
                        val statusBarHeight = ViewUtils.getStatusBarHeight(context)
                        requireView().findViewById<Toolbar>(R.id.toolbarActionDetail).layoutParams.height += statusBarHeight
                        requireView().findViewById<Toolbar>(R.id.toolbarActionDetail).requestLayout()
                    }
                }
            })
        }

        adapter = ActionDetailAdapter()
        // The list starts with no rows until data is supplied.
        adapter.setData(ArrayList())

        requireView().findViewById<RecyclerView>(R.id.recycleViewActionDetail).run {
            layoutManager = LinearLayoutManager(context)
            // Inside run, a bare adapter means RecyclerView.adapter, so the qualified name is
            // needed to assign the fragment's adapter.
            adapter = this@ActionDetailFragment.adapter
        }
    }

    private fun initListeners() {
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarActionDetail).run {
            this.leftIcon.setOnClickListener {
                // activity is null once the fragment is detached, and the click then does nothing.
                activity?.finish()
            }
        }

        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutActionDetail).addOnOffsetChangedListener(
                object : AppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                        // Only COLLAPSED shows the title. Every other state hides it with
                        // INVISIBLE, which keeps its layout space so the bar does not shift.
                        when (state) {
                            State.COLLAPSED -> {
                                requireView().findViewById<CustomTitleBarItem>(R.id.titleBarActionDetail).titleView.visibility = View.VISIBLE
                            }
                            else -> {
                                requireView().findViewById<CustomTitleBarItem>(R.id.titleBarActionDetail).titleView.visibility = View.INVISIBLE
                            }
                        }
                    }

                    // Scroll offsets are not used here; only state changes matter.
                    override fun onScrollOffset(offset: Float) {}
                }
        )
    }

    private fun initStatusHelper() {
        // The view model is scoped to this fragment, so the same instance is returned while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this)[ActionViewModel::class.java]
        // All views come from requireView, so this step must run after the layout is inflated or
        // it throws.
        statusHelper = ActionDetailStatusHelper(
                this,
                viewModel,
                adapter,
                requireView().findViewById<ActionDetailHeaderView>(R.id.layoutActionDetailHeader),
                requireView().findViewById<CustomTitleBarItem>(R.id.titleBarActionDetail),
                requireView().findViewById<Button>(R.id.btnActionDetailStart))
    }

    override fun onLazyLoad() {
        // viewModel is assigned in initStatusHelper. Calling this before initViews throws.
        viewModel.loadActionDetail(actionId)
    }

    override fun getLayoutId() = R.layout.fragment_action_detail

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

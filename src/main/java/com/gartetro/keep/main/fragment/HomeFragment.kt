/*
 * Runs the home screen: a list of training items under a collapsing header that shows training
 * totals. View setup builds the view models, presenter, sync helper and list adapter, then loads
 * cached items when logged out or attaches live observation and a sync callback when logged in. An
 * account listener, held from onCreateView to onDestroyView, switches between those two modes on
 * login and logout. Becoming visible starts a batch of fetches and a fitness sync, and app bar
 * scrolling fades the insight backgrounds while sliding the totals block by ratios taken from
 * measured view sizes. The presenter is handed this fragment as its HomeView, whose show methods
 * update the list, header and draft icon.
 */
package com.gartetro.keep.main.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.androidadvance.topsnackbar.TSnackbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gartetro.feature.workout.insight.InsightActivity
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.R
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.common.utils.EventUtils
import com.gartetro.keep.common.utils.MainThreadUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware
import com.gartetro.keep.commonui.utils.AppBarStateChangeListener
import com.gartetro.keep.commonui.widget.KeepSwipeRefreshLayout
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.home.helper.FitnessSyncCallback
import com.gartetro.keep.home.helper.HomeFitnessSyncHelper
import com.gartetro.keep.home.mvp.model.HomeBaseModel
import com.gartetro.keep.home.mvp.model.MetricsModel
import com.gartetro.keep.home.viewmodel.HomeSyncViewModel
import com.gartetro.keep.home.viewmodel.HomeViewModel
import com.gartetro.keep.main.home.adapter.HomeItemAdapter
import com.gartetro.keep.main.home.presenter.HomePresenter
import com.gartetro.keep.main.home.presenter.HomeView
import com.gartetro.keep.main.view.HomeHeaderBinder

class HomeFragment : BaseFragment(), VisibilityAware, HomeView {
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var homeStatusHelper: HomePresenter
    private lateinit var homeTrainingAdapter: HomeItemAdapter
    private lateinit var fitnessSyncHelper: HomeFitnessSyncHelper
    /**
     * Pixels of horizontal translation per pixel of app bar offset; recomputed on every scroll.
     */
    private var translateXRatio: Float = 0f
    /**
     * Pixels of vertical translation per pixel of offset; computed once, on the first scroll after
     * the toolbar has a height.
     */
    private var translateYRatio: Float = 0f
    /**
     * 56dp of scroll added to the toolbar height in every scroll denominator below.
     */
    private var collapseDistance: Float = 0f
    /**
     * Stays 0 until the first scroll reads the measured toolbar, so 0 also means the vertical
     * ratio is not yet computed.
     */
    private var toolbarHeight: Float = 0f
    /**
     * Last total from showTotalStats, kept so scrolling can measure how wide its text is.
     */
    private var totalMinutes: Int = 0
    /**
     * May be null, and every use goes through ?., so login requests and listener registration then
     * do nothing.
     */
    private val accountService: AccountService? = KRouter.instance.createService(AccountService::class.java)

    private val accountListener = HomeAccountListener()

    override fun getLayoutId() = R.layout.fragment_home

    /**
     * Registration here is paired with removal in onDestroyView, so account events reach this
     * fragment only while it has a view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        accountService?.addListener(accountListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        accountService?.removeListener(accountListener)
        super.onDestroyView()
    }

    /**
     * Order matters: initViewModels must set the presenter and sync helper before the login branch
     * and the listeners use them, and initViews creates the adapter that showItems writes to.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        initViewModels()
        initViews()
        if (!LoginStateChecker.isLoggedIn()) {
            homeStatusHelper.loadCachedItems(this)
        } else {
            bindHomeCallbacks()
        }
        initListeners()
    }

    override fun onLazyLoad() {}

    private fun initViewModels() {
        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        val homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val homeSyncViewModel = ViewModelProviders.of(this).get(HomeSyncViewModel::class.java)
        fitnessSyncHelper = HomeFitnessSyncHelper(homeSyncViewModel)
        homeStatusHelper = HomePresenter(activity!!, homeViewModel)
        this.homeViewModel = homeViewModel
        // Marks the fragment as visible to the user only when someone is logged in.
        setUserVisibleHint(LoginStateChecker.isLoggedIn())
    }

    private fun bindHomeCallbacks() {
        homeStatusHelper.observe(this@HomeFragment)
        fitnessSyncHelper.setCallback(object : FitnessSyncCallback {
            override val lifecycleOwner: LifecycleOwner
                get() = this@HomeFragment

            // The spinner is stopped whether or not the sync changed anything, but home data is
            // refetched only when it did; view?. covers a callback that arrives after the view is
            // gone.
            override fun onSyncChanged(hadSync: Boolean) {
                if (hadSync) {
                    refreshHome()
                }
                view?.findViewById<KeepSwipeRefreshLayout>(R.id.swipeRefreshLayoutHome)?.isRefreshing = false
            }
        })
    }

    private fun initViews() {
        collapseDistance = ViewUtils.dpToPx(context, 56f).toFloat()
        val typeFace = Typeface.createFromAsset(context?.assets, "font/Keep.ttf")
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setExpandedTitleTypeface(typeFace)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setCollapsedTitleTypeface(typeFace)
        // The header title shows the zero string until showTotalStats supplies real numbers.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = getString(R.string.zero_int)
        homeTrainingAdapter = HomeItemAdapter {
            refreshHome()
        }
        // Starts the adapter with an empty list so the RecyclerView has data before the presenter
        // sends items.
        homeTrainingAdapter.setData(arrayListOf<HomeBaseModel>())
        requireView().findViewById<RecyclerView>(R.id.recycleViewHome).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleViewHome).adapter = homeTrainingAdapter
        ViewUtils.applyStatusBarPadding(context, requireView().findViewById(R.id.viewStatusBar))
    }

    private fun initListeners() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutHome).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        requireView().findViewById<View>(R.id.viewHomeInsightDivider).visibility = View.VISIBLE
                    }
                    else -> {
                        requireView().findViewById<View>(R.id.viewHomeInsightDivider).visibility = View.INVISIBLE
                    }
                }
            }

            override fun onScrollOffset(offset: Float) {
                // Offsets run from 0 when fully expanded to negative values as the bar collapses,
                // so pull-to-refresh works only when fully expanded and logged in.
                view?.findViewById<KeepSwipeRefreshLayout>(R.id.swipeRefreshLayoutHome)?.isEnabled = offset >= 0 && LoginStateChecker.isLoggedIn()

                // The vertical ratio is computed once, after the toolbar has been measured
                if (toolbarHeight == 0f) {
                    toolbarHeight = requireView().findViewById<Toolbar>(R.id.toolbarHome).height.toFloat()
                    val collapsedTopMarginPx = ViewUtils.dpToPx(context, 30f)
                    // Example at 3x density: toolbarHeight 300, collapseDistance 168, margin 90,
                    // block y 400 gives (400 - 222) / 378 ≈ 0.47, so at offset -378 translationY
                    // becomes about 178.
                    translateYRatio = (requireView().findViewById<LinearLayout>(R.id.layoutTrainingTotalTips).y - (toolbarHeight - collapseDistance + collapsedTopMarginPx)) / (toolbarHeight + collapseDistance - collapsedTopMarginPx)
                }
                var collapsedLeftMarginPx = ViewUtils.dpToPx(context, 55f)
                // Chinese and Korean use a 65dp left margin in the collapsed layout instead of
                // 55dp.
                if (LanguageUtil.isLanguage(LanguageUtil.LanguageType.CHINESE_CN.lang) || LanguageUtil.isLanguage(LanguageUtil.LanguageType.KOREAN.lang)) {
                    collapsedLeftMarginPx = ViewUtils.dpToPx(context, 65f)
                }
                val tvTextPaint = TextPaint()
                tvTextPaint.textSize = resources.getDimension(R.dimen.font_size_32dp)
                // This is the width of the minute count in the 32dp font. It changes with
                // totalMinutes, so the horizontal ratio below is recomputed on every scroll.
                val tvWidth: Float = tvTextPaint.measureText(totalMinutes.toString())
                // Example: screen 1080, block width 600, text width 80, margin 165 gives (1080 -
                // 600 - 80) / 2 - 165 = 35; with toolbarHeight 300 and collapseDistance 168 the
                // ratio is -35 / 468 ≈ -0.075, so at offset -468 translationX is about -35.
                val spaceLength = (ViewUtils.getScreenWidth(context) - requireView().findViewById<LinearLayout>(R.id.layoutTrainingTotalTips).width - tvWidth) / 2 - collapsedLeftMarginPx
                translateXRatio = -spaceLength / (toolbarHeight + collapseDistance)

                // The ratio is 0 when expanded and 1 at an offset of -(toolbarHeight +
                // collapseDistance), so the collapsed background fades in as the expanded insight
                // view fades out.
                val ratio = -offset / (toolbarHeight + collapseDistance)
                requireView().findViewById<View>(R.id.viewHomeInsightCollapsedBg).alpha = ratio
                requireView().findViewById<View>(R.id.viewHomeInsight).alpha = 1 - ratio
                requireView().findViewById<LinearLayout>(R.id.layoutTrainingTotalTips).translationX = -translateXRatio * offset
                requireView().findViewById<LinearLayout>(R.id.layoutTrainingTotalTips).translationY = -translateYRatio * offset
            }
        })
        requireView().findViewById<KeepSwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The snackbar appears only when offline, and the sync is requested either way,
                // with true passed to syncData.
                showNetworkError()
                fitnessSyncHelper.syncData(true)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.layoutHomeInsight).setOnClickListener {
            // requireLogin returns true after opening the login request, and the click then stops
            // without opening insights.
            if (requireLogin()) {
                return@setOnClickListener
            }
            InsightActivity.start(context!!)
        }
    }

    /**
     * Returns true when no one is logged in, after asking the account service to log in; returns
     * false when logged in.
     */
    private fun requireLogin(): Boolean {
        return if (!LoginStateChecker.isLoggedIn()) {
            accountService?.requestLogin(context!!)
            true
        } else {
            false
        }
    }

    private fun refreshHome() {
        homeViewModel.fetchJoinedWorkouts()
        homeViewModel.fetchHomeActivity()
    }

    /**
     * Acts only when the fragment becomes visible. User data and the token are fetched only with a
     * network, while workouts, unfinished tasks, activity, the pending count and the sync always
     * run.
     */
    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (EventUtils.isNetworkConnected(context)) {
                homeViewModel.fetchUserData()
                homeViewModel.fetchRefreshToken()
            } else {
                showNetworkError()
            }
            homeViewModel.fetchJoinedWorkouts()
            homeViewModel.runUnfinishedTask()
            homeViewModel.fetchHomeActivity()
            homeViewModel.refreshPendingCount()
            fitnessSyncHelper.sync()
            PageTracker.track(PageInfo("page_home_training", null))
        }
    }

    override fun setTrainingDraftIconVisible(visible: Boolean) {
        view?.findViewById<ImageView>(R.id.imgTrainingDraft)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * If setData throws, the error is printed and one more setData call is posted to the main
     * thread; an exception in that posted call is not caught here.
     */
    override fun showItems(list: List<HomeBaseModel>) {
        try {
            homeTrainingAdapter.setData(list)
        } catch (e: Exception) {
            e.printStackTrace()
            MainThreadUtils.postToMain(Runnable { homeTrainingAdapter.setData(list) })
        }
    }

    override fun showTotalStats(data: MetricsModel) {
        // Returns early once the fragment is detached or its view no longer has the data area.
        if (null == context || view?.findViewById<LinearLayout>(R.id.layoutHomeDataArea) == null) {
            return
        }
        // Stored before binding, so the next scroll measures the text width of the new total.
        totalMinutes = data.totalMinutes
        // The binder is given the header views and the metrics, and no reference to it is kept.
        HomeHeaderBinder(context!!, data, requireView().findViewById(R.id.layoutHomeDataArea), requireView().findViewById(R.id.toolbarHome), requireView().findViewById(R.id.collapsingToolbarLayout), requireView().findViewById(R.id.textTrainingDays), requireView().findViewById(R.id.textLongestStreak), requireView().findViewById(R.id.textInsightBeatKeepers))
    }

    private fun showNetworkError() {
        if (null == context || view?.findViewById<KeepSwipeRefreshLayout>(R.id.swipeRefreshLayoutHome) == null) {
            return
        }
        if (!EventUtils.isNetworkConnected(context)) {
            val tipSnackBar = TSnackbar.make(requireView().findViewById(R.id.swipeRefreshLayoutHome), R.string.intl_network_error, TSnackbar.LENGTH_LONG)
            // Overrides the LENGTH_LONG passed to make, so the snackbar is shown for the short
            // duration.
            tipSnackBar.setDuration(TSnackbar.LENGTH_SHORT)
            val snackBarView = tipSnackBar.view
            snackBarView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.gray_cc))
            val textView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.gravity = Gravity.CENTER
            textView.textSize = 18f
            textView.setTextColor(Color.WHITE)
            tipSnackBar.show()
        }
    }

    /**
     * Inner so it can reach the presenter and bindHomeCallbacks. Login attaches observation and
     * the sync callback, and logout returns the list to cached items.
     */
    inner class HomeAccountListener : AccountListener {
        override fun onLogin(info: Meta) {
            bindHomeCallbacks()
        }

        override fun onLogout(info: Meta) {
            homeStatusHelper.loadCachedItems(this@HomeFragment)
        }
    }
}

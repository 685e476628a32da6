/*
 * Base Leanback browse screen whose onActivityCreated runs a fixed sequence: EventBus
 * registration, the subclass rows adapter and rows, background, headers and brand color,
 * listeners, the profile view model, then refreshContent. Each RefreshHomeDataEvent may open the
 * code login screen, then refetches the profile, refreshes content and rebuilds the account card
 * row at index 2. Background changes are debounced: setBackgroundUrl restarts a 300 ms Timer whose
 * task hops to the main thread through handler and loads the latest url with Glide. onDestroy
 * unregisters from EventBus, cancels the timer and releases the background manager.
 */
package com.gartetro.androidtv.base.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics

import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.adapter.AccountCardAdapter
import com.gartetro.androidtv.base.data.AccountCardRowData
import com.gartetro.androidtv.base.event.RefreshHomeDataEvent
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.androidtv.base.login.UserProfileViewModel
import com.gartetro.androidtv.base.presenter.HeaderItemPresenter
import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.login.LoginResponseEntity

import de.greenrobot.event.EventBus

import java.util.Timer
import java.util.TimerTask

/**
 * The main browsing fragment in the base module
 */
abstract class BaseTVMainFragment : BrowseSupportFragment() {
    private var defaultBackground: Drawable? = null

    /**
     * lateinit: reading it before initBackground throws, and updateBackground depends on it.
     */
    private lateinit var metrics: DisplayMetrics
    private var backgroundManager: BackgroundManager? = null
    /**
     * Bound to the looper of the thread that creates the fragment, so posted work runs there
     * rather than on the Timer thread.
     */
    private val handler = Handler()
    private var backgroundUrl: String? = null
    /**
     * Replaced on every setBackgroundUrl call, so only the most recent request can fire.
     */
    private var timer: Timer? = null
    private var userProfileViewModel: UserProfileViewModel? = null

    /**
     * Initialize row data.
     */
    abstract fun prepareRows()

    /**
     * Create a new adapter to this fragment
     */
    abstract fun createRowsAdapter(): ArrayObjectAdapter

    /**
     * Build a new listener for UI context item click
     */
    abstract fun createItemClickedListener(): OnItemViewClickedListener

    /**
     * Build a new listener for UI context item select
     */
    abstract fun createItemSelectedListener(): OnItemViewSelectedListener

    /**
     * Refresh list data
     */
    abstract fun refreshContent()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        // The adapter must exist before prepareRows adds rows to it; updateAccountRow later casts
        // this adapter to ArrayObjectAdapter.
        setupAdapter()
        prepareRows()
        initBackground()
        setupUIElements()
        setupListeners()
        initViewModel()
        refreshContent()
    }

    private fun initViewModel() {
        userProfileViewModel = ViewModelProviders
            .of(this)
            .get(UserProfileViewModel::class.java)

        userProfileViewModel?.profileProxy?.asLiveData?.observe(this, Observer<Resource<LoginResponseEntity>> {
        })

        userProfileViewModel?.fetchProfileIfLoggedIn()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        timer?.cancel()
        timer = null
        backgroundManager?.release()
        backgroundManager = null
        super.onDestroy()
    }

    private fun initBackground() {
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager?.attach(activity?.window)

        defaultBackground = ContextCompat.getDrawable(activity!!, R.drawable.default_background)
        backgroundManager?.setDrawable(defaultBackground)
        // Unlike the detail fragment, the drawable survives onStop and is only released in
        // onDestroy.
        backgroundManager?.setAutoReleaseOnStop(false)

        metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
    }

    private fun setupUIElements() {
        headersState = HEADERS_ENABLED

        isHeadersTransitionOnBackEnabled = true
        brandColor = ContextCompat.getColor(activity!!, R.color.purple)
        // Every header item gets a fresh HeaderItemPresenter, whatever the item.
        setHeaderPresenterSelector(object : PresenterSelector() {
            override fun getPresenter(item: Any?): Presenter {
                return HeaderItemPresenter()
            }
        })
    }

    /**
     * EventBus finds this by its method name and calls it on the main thread for each posted
     * RefreshHomeDataEvent; the login screen opens when UserInfoDataManager reports an empty user
     * list, and the refresh below still runs.
     */
    fun onEventMainThread(event: RefreshHomeDataEvent) {
        if (UserInfoDataManager.isUserListEmpty()) {
            this@BaseTVMainFragment.context?.let {
                CodeLoginActivity.startLoginActivity(it)
            }
        }
        userProfileViewModel?.fetchProfileIfLoggedIn()
        refreshContent()
        updateAccountRow()
    }

    private fun updateAccountRow() {
        val rowsAdapter = this.adapter as ArrayObjectAdapter
        // Requires at least three rows with a ListRow at index 2, otherwise this throws
        // IndexOutOfBoundsException or ClassCastException.
        val row = rowsAdapter.get(2) as ListRow

        val adapter = if (row.adapter != null && row.adapter is AccountCardAdapter) {
            row.adapter as AccountCardAdapter
        } else {
            AccountCardAdapter()
        }

        // The cards are rebuilt from scratch, then one range change covers them all, e.g. three
        // cards give notifyArrayItemRangeChanged(0, 3).
        adapter.clear()

        val dataList = AccountCardRowData.buildAccountCards()

        dataList.forEach {
            adapter.addAccountCard(it)
        }

        adapter.notifyArrayItemRangeChanged(0, adapter.size())
    }

    private fun setupAdapter() {
        adapter = createRowsAdapter()
    }

    private fun setupListeners() {
        setOnItemViewClickedListener(createItemClickedListener())
        setOnItemViewSelectedListener(createItemSelectedListener())
    }

    private fun updateBackground(imgUrl: String?) {
        // Skipped while detached; inside, this is the activity, so Glide ties the request to the
        // activity's lifecycle.
        activity?.apply {
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            val options = RequestOptions().centerCrop().error(defaultBackground)

            Glide.with(this).load(imgUrl).apply(options).into(object : SimpleTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    backgroundManager?.setDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    backgroundManager?.setDrawable(placeholder)
                }
            })
            timer?.cancel()
        }
    }

    fun setBackgroundUrl(imgUrl: String?) {
        backgroundUrl = imgUrl
        // Debounce: a call within 300 ms of the previous one cancels it, e.g. calls at 0 and 200
        // ms load only the second url, at 500 ms.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(UpdateBackgroundTask(), 300)
    }

    private inner class UpdateBackgroundTask : TimerTask() {
        override fun run() {
            // run executes on the Timer thread; posting moves the view work to the handler's
            // thread, and backgroundUrl is read at that point, so the newest value wins.
            handler.post {
                updateBackground(backgroundUrl)
            }
        }
    }
}

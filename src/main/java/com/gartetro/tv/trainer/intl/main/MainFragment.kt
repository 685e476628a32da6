/*
 * Builds the home browse rows and routes card clicks and selections to other screens.
 * createRowsAdapter creates four ListRows in the fixed order of buildHeaderTitles. prepareRows
 * then creates the view model and a MainStatusHelper, which fills the plan and workouts rows from
 * the view model's LiveData, and refreshContent asks the view model to reload. Clicks go to login
 * when no user is stored; otherwise they open plan, hashtag or schedule screens by item type.
 * Selections change the background image.
 */
package com.gartetro.tv.trainer.intl.main

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import com.gartetro.androidtv.base.activity.BaseTVMainFragment
import com.gartetro.androidtv.base.adapter.ColorCardAdapter
import com.gartetro.androidtv.base.adapter.WorkoutCardAdapter
import com.gartetro.androidtv.base.data.AccountCardRowData
import com.gartetro.androidtv.base.data.SettingCardRowData
import com.gartetro.androidtv.base.listener.MainItemViewClickListener
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.androidtv.base.model.ColorCardModel
import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.tv.trainer.intl.R
import com.gartetro.tv.trainer.intl.hashtag.HashtagDetailActivity
import com.gartetro.tv.trainer.intl.plan.PlanDetailActivity
import com.gartetro.tv.trainer.intl.schedule.ScheduleActivity

/**
 * Main fragment for INTL
 *
 */

class MainFragment : BaseTVMainFragment() {
    /**
     * Both fields are set in prepareRows, so refreshContent must not run before it.
     */
    private lateinit var viewModel: MainViewModel
    /**
     * Never read after assignment here; constructing it is what registers the LiveData observers
     * that update the rows.
     */
    private lateinit var statusHelper: MainStatusHelper

    override fun prepareRows() {
        setBadgeDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_badge_trainer) })
        // Created before statusHelper, whose constructor subscribes to this view model's LiveData
        // immediately.
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        statusHelper = MainStatusHelper(this, adapter, viewModel)
    }

    override fun createRowsAdapter(): ArrayObjectAdapter {
        val adapter = ArrayObjectAdapter(ListRowPresenter())
        // The map's insertion order sets the row order: plan at index 0, workouts at 1, profiles
        // at 2 and settings at 3. MainStatusHelper reads rows 0 and 1 by index, so reordering the
        // map changes which rows it updates.
        buildHeaderTitles().forEach{
            val collectionIcon = it.key
            val collectionValue = it.value
            // The drawable resource id doubles as the header id, widened to Long. It is also the
            // key the when below matches on, so a key with no branch would add no row.
            val header = HeaderItem(collectionIcon.toLong(), collectionValue)
            when (collectionIcon) {
                R.drawable.ic_header_plan -> {
                    adapter.add(ListRow(header, WorkoutCardAdapter()))
                }
                R.drawable.ic_header_workouts -> {
                    adapter.add(ListRow(header, ColorCardAdapter()))
                }
                R.drawable.ic_header_profiles -> {
                    adapter.add(ListRow(header, AccountCardRowData.createAdapter()))
                }
                R.drawable.ic_header_setting -> {
                    adapter.add(ListRow(header, SettingCardRowData.createAdapter()))
                }
            }
        }

        return adapter
    }

    override fun createItemClickedListener(): OnItemViewClickedListener {
        return ItemViewClickedListener(context)
    }


    override fun createItemSelectedListener(): OnItemViewSelectedListener {
        return ItemViewSelectedListener()
    }

    override fun refreshContent() {
        viewModel.refreshAll()
    }

    private class ItemViewClickedListener(private val context: Context?) : MainItemViewClickListener() {
        override fun onItemClicked(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row?) {
            // With no stored user, every click opens code login instead of acting on the item,
            // whatever the item is.
            if (UserInfoDataManager.isUserListEmpty()) {
                holder?.view?.context?.let { CodeLoginActivity.startLoginActivity(it) }
            } else {
                when (item) {
                    is PlanListEntity.PlanListItem -> {
                        openPlanDetail(holder, item)
                    }
                    is ColorCardModel -> {
                        openHashtag(item)
                    }
                    is ScheduleDetailEntity.ScheduleDetailData -> {
                        openSchedule(item)
                    }
                    else -> {
                        // Any other item type is handled by MainItemViewClickListener.
                        super.onItemClicked(holder, item, rowHolder, row)
                    }
                }
            }
        }

        private fun openPlanDetail(holder: Presenter.ViewHolder?, item: PlanListEntity.PlanListItem) {
            context?.let {
                // Expects the clicked card view to be a WorkoutItemCardView; its image view is
                // passed along with the plan id and picture.
                PlanDetailActivity.start(it, (holder?.view as WorkoutItemCardView).getCardImageView(), item.id, item.picture)
            }
        }

        private fun openHashtag(item: ColorCardModel) {
            context?.let {
                // The card key holds the hashtag id set by MainStatusHelper, taken from hashTagId
                // for courses or from id for other hashtags.
                HashtagDetailActivity.start(it, item.key)
            }
        }

        private fun openSchedule(item: ScheduleDetailEntity.ScheduleDetailData) {
            context?.let {
                ScheduleActivity.start(it, item)
            }
        }
    }

    /**
     * Inner so it can call the fragment's setBackgroundUrl. Any item type not listed passes an
     * empty string.
     */
    private inner class ItemViewSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row?) {
            when (item) {
                is ColorCardModel -> setBackgroundUrl(item.imageUrl)
                is PlanListEntity.PlanListItem -> setBackgroundUrl(item.picture)
                is ScheduleDetailEntity.ScheduleDetailData -> setBackgroundUrl(item.picture)
                else -> setBackgroundUrl("")
            }
        }
    }

    /**
     * Returns a LinkedHashMap so iteration follows insertion order, which createRowsAdapter turns
     * into row positions.
     */
    private fun buildHeaderTitles(): LinkedHashMap<Int, String> {
        return linkedMapOf<Int, String>().also {
            it[R.drawable.ic_header_plan] = getString(R.string.tab_plan)
            it[R.drawable.ic_header_workouts] = getString(R.string.intl_tab_workouts)
            it[R.drawable.ic_header_profiles] = getString(R.string.intl_setting_profile)
            it[R.drawable.ic_header_setting] = getString(R.string.setting)
        }
    }
}

/*
 * Shows a workout intro page as a list of mixed rows. Each WorkoutIntroTypeModel's ItemType
 * chooses both the view that is inflated and the presenter that drives it. getItemViewType turns
 * the ItemType into an int, and createView and createPresenter turn that int back into the same
 * ItemType, so all three must stay in step. The constructor callbacks are handed only to the
 * presenters that need them.
 */
package com.gartetro.keep.workouts.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.livedata.CoinsPayInfoProvider
import com.gartetro.keep.workouts.feedbackcallbacks.ItemClickCallback
import com.gartetro.keep.workouts.feedbackcallbacks.RefreshCallback
import com.gartetro.keep.workouts.feedbackcallbacks.ResetCallback
import com.gartetro.keep.workouts.intro.WorkoutIntroActionHeaderPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroActionItemPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroActionTitlePresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroAvatarPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroEquipmentPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroHeaderPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroMusicPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroPresenter
import com.gartetro.keep.workouts.intro.WorkoutIntroViewAllPresenter
import com.gartetro.keep.workouts.model.WorkoutIntroTypeModel
import com.gartetro.keep.workouts.model.WorkoutIntroTypeModel.ItemType
import com.gartetro.keep.workouts.view.WorkoutIntroActionHeaderView
import com.gartetro.keep.workouts.view.WorkoutIntroActionItemView
import com.gartetro.keep.workouts.view.WorkoutIntroActionTitleView
import com.gartetro.keep.workouts.view.WorkoutIntroAvatarView
import com.gartetro.keep.workouts.view.WorkoutIntroEquipmentView
import com.gartetro.keep.workouts.view.WorkoutIntroHeaderView
import com.gartetro.keep.workouts.view.WorkoutIntroMusicView
import com.gartetro.keep.workouts.view.WorkoutIntroView
import com.gartetro.keep.workouts.view.WorkoutIntroViewAllView

/**
 * viewAllListener reaches only the VIEW_ALL presenter and openIntroListener only the INTRO
 * presenter. payStateListener and actionItemClickListener both go only to the ACTION_ITEM
 * presenter.
 */
class WorkoutIntroAdapter(private val viewAllListener: RefreshCallback, private val openIntroListener: ItemClickCallback, private val payStateListener: CoinsPayInfoProvider, private val actionItemClickListener: ResetCallback) : PresenterRecyclerAdapter<WorkoutIntroTypeModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // The ordinal is mapped back through ItemType.values(), so reordering the enum stays
        // consistent on both sides. An int outside the enum's range throws here. Because the when
        // has no else branch, a new ItemType constant will not compile until it has a branch here
        // and in createPresenter.
        return when (ItemType.values()[viewType]) {
            ItemType.HEADER -> WorkoutIntroHeaderView.inflate(parent)
            ItemType.INTRO -> WorkoutIntroView.inflate(parent)
            ItemType.EQUIPMENT -> WorkoutIntroEquipmentView.inflate(parent)
            ItemType.MUSIC -> WorkoutIntroMusicView.inflate(parent)
            ItemType.AVATAR -> WorkoutIntroAvatarView.inflate(parent)
            ItemType.ACTION_HEADER -> WorkoutIntroActionHeaderView.inflate(parent)
            ItemType.ACTION_TITLE -> WorkoutIntroActionTitleView.inflate(parent)
            ItemType.ACTION_ITEM -> WorkoutIntroActionItemView.inflate(parent)
            ItemType.VIEW_ALL -> WorkoutIntroViewAllView.inflate(parent)
        }
    }

    /**
     * Each position's model alone decides its row type, and data is the base adapter's list.
     */
    override fun getItemViewType(position: Int): Int {
        // View types are the ordinals of ItemType
        return data[position].itemType.ordinal
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *> {
        // The view passed in is cast to the class that createView inflates for the same ItemType.
        // If the two whens disagree for a type, that cast throws ClassCastException.
        return when (ItemType.values()[viewType]) {
            ItemType.HEADER -> WorkoutIntroHeaderPresenter(view as WorkoutIntroHeaderView)
            ItemType.INTRO -> WorkoutIntroPresenter(view as WorkoutIntroView, openIntroListener)
            ItemType.EQUIPMENT -> WorkoutIntroEquipmentPresenter(view as WorkoutIntroEquipmentView)
            ItemType.MUSIC -> WorkoutIntroMusicPresenter(view as WorkoutIntroMusicView)
            ItemType.AVATAR -> WorkoutIntroAvatarPresenter(view as WorkoutIntroAvatarView)
            ItemType.ACTION_HEADER -> WorkoutIntroActionHeaderPresenter(view as WorkoutIntroActionHeaderView)
            ItemType.ACTION_TITLE -> WorkoutIntroActionTitlePresenter(view as WorkoutIntroActionTitleView)
            // Action item rows are the only ones given two callbacks: one for pay state and one
            // for handling item clicks.
            ItemType.ACTION_ITEM -> WorkoutIntroActionItemPresenter(view as WorkoutIntroActionItemView, payStateListener, actionItemClickListener)
            ItemType.VIEW_ALL -> WorkoutIntroViewAllPresenter(view as WorkoutIntroViewAllView, viewAllListener)
        }
    }
}

/*
 * Keeps a training log screen in sync with its view model. Each non-null log the LiveData emits is
 * bound to the header view and then flattened into the adapter's row list. Rows are rebuilt from
 * scratch in a fixed order: the group section header and groups, at most one device row, then a
 * feedback section header and the first feedback. The adapter is then told that everything
 * changed. The observer is tied to the fragment's lifecycle, so updates stop once the fragment is
 * destroyed.
 */
package com.gartetro.keep.workouts.helper

import androidx.lifecycle.Observer
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.model.logdata.TrainingLogDetailEntity
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.adapter.TrainingLogAdapter
import com.gartetro.keep.workouts.detail2.TrainingLogDetailViewModel
import com.gartetro.keep.workouts.model.TrainingDevicesModel
import com.gartetro.keep.workouts.model.TrainingFeedbackModel
import com.gartetro.keep.workouts.model.TrainingGroupItemModel
import com.gartetro.keep.workouts.model.TrainingItemHeaderModel
import com.gartetro.keep.workouts.model.TrainingLogBaseModel
import com.gartetro.keep.workouts.widget.TrainingLogHeaderView

class TrainingLogBinder(fragment: BaseFragment2, viewModel: TrainingLogDetailViewModel, private val adapter: TrainingLogAdapter, headerView: TrainingLogHeaderView) {

    private var currentEntity: TrainingLogDetailEntity.DataEntity? = null

    init {
        // Registering in init means that constructing the binder starts observing, with no
        // separate call needed.
        viewModel.getTrainingLogProxy().asLiveData().observe(fragment, Observer { t ->
            if (t != null) {
                headerView.bind(t.data)

                populateItems(t.data)

                // A full refresh is used because the rebuilt list may differ from the previous one
                // in length and row types.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Example: three groups, device "appletv" and two feedbacks give seven rows: header, three
     * groups, the Apple TV row, feedback header and feedback. The second feedback is dropped.
     */
    private fun populateItems(entity: TrainingLogDetailEntity.DataEntity) {
        currentEntity = entity

        val list = adapter.data
        // The adapter's own list is cleared and refilled in place, so repeated emissions replace
        // rows instead of appending duplicates.
        list.clear()

        // Add group
        addGroupItems(list, entity)

        // Add device information
        addDeviceItems(list, entity)

        // Add comment
        if (!CollectionUtils.isEmpty(entity.feedbacks)) {
            // Only the first feedback is shown, and only when the list is non-empty.
            val feedBack = entity.feedbacks[0]
            addFeedbackItems(list, feedBack)
        }
    }

    private fun addDeviceItems(list: MutableList<TrainingLogBaseModel>, entity: TrainingLogDetailEntity.DataEntity) {
        // No row is added when hasDevice() is false or when the name matches none of the four
        // cases.
        if (entity.hasDevice()) {
            val deviceName = entity.device
            when {
                // Both sides are lowercased, so the match ignores case: "ANDROIDTV" and
                // "androidtv" both select this branch.
                deviceName.toLowerCase() == "AndroidTV".toLowerCase() -> {
                    // 安卓 TV
                    val model = TrainingDevicesModel()
                    model.titleRes = R.string.from_android_tv
                    model.iconRes = R.drawable.training_log_android_tv
                    list.add(model)
                }
                deviceName.toLowerCase() == "AndroidWear".toLowerCase() -> {
                    // 安卓 Wear
                    val model = TrainingDevicesModel()
                    model.titleRes = R.string.from_android_wear
                    model.iconRes = R.drawable.training_log_wear
                    list.add(model)
                }
                deviceName.toLowerCase() == "AppleWatch".toLowerCase() -> {
                    // Apple Watch
                    val model = TrainingDevicesModel()
                    model.titleRes = R.string.from_apple_watch
                    model.iconRes = R.drawable.training_log_watch
                    list.add(model)
                }
                deviceName.toLowerCase() == "AppleTV".toLowerCase() -> {
                    // Apple TV
                    val model = TrainingDevicesModel()
                    model.titleRes = R.string.from_apple_tv
                    model.iconRes = R.drawable.training_log_watch
                    list.add(model)
                }
            }
        }
    }

    private fun addGroupItems(list: MutableList<TrainingLogBaseModel>,
                              entity: TrainingLogDetailEntity.DataEntity) {
        // The group section header is always added, even with no groups, and it carries the
        // entity's doubtful flag and tips.
        val headerModel = TrainingItemHeaderModel()
        headerModel.iconRes = R.drawable.ic_training_log_group
        headerModel.titleRes = R.string.training_log_group_header
        headerModel.isDoubtful = entity.isDoubtful
        headerModel.doubtfulTips = entity.doubtfulTips
        list.add(headerModel)
        // Group
        if (!CollectionUtils.isEmpty(entity.groups)) {
            entity.groups.forEach {
                val itemModel = TrainingGroupItemModel()
                itemModel.groupLogData = it
                // Each group row gets its own copy of the entity-wide isExerciseCourse flag.
                itemModel.isExerciseCourse = entity.isExerciseCourse
                list.add(itemModel)
            }
        }
    }

    private fun addFeedbackItems(list: MutableList<TrainingLogBaseModel>, feedBack: FeedBackUploadEntity.FeedBackEntity) {
        // Unlike the group header, this feedback header has no doubtful flag or tips set.
        val headerModel = TrainingItemHeaderModel()
        headerModel.iconRes = R.drawable.ic_training_log_feedback
        headerModel.titleRes = R.string.training_log_feedback_header
        list.add(headerModel)
        // Feedback
        val model = TrainingFeedbackModel()
        model.feedBack = feedBack
        list.add(model)
    }
}

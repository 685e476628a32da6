/*
 * Connects a workout detail view model to a WorkoutIntroAdapter. The constructor ties four
 * live-data streams to the fragment and sends each one to a handler. Detail data goes through
 * applyDetail into loadItems, which rebuilds the adapter's list in place. Dynamic data is stored,
 * and then the header, avatar and equipment rows, found by type, are patched in place. The workout
 * and dynamicData fields are shared: whichever of the two arrives second completes the rows,
 * because loadItems passes the stored dynamic data on and applyDetail pushes the stored motto. The
 * two resource streams only turn cache success and error statuses into listener calls.
 */
package com.gartetro.keep.home.helper;

import android.annotation.SuppressLint;

import androidx.lifecycle.Observer;

import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2;
import com.gartetro.keep.commonui.framework.resource.Resource;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.model.training.WorkoutDetailEntity;
import com.gartetro.keep.data.model.training.WorkoutDynamicData;
import com.gartetro.keep.domain.workout.MottoProvider;
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore;
import com.gartetro.keep.home.viewmodel.WorkoutDetailViewModel;
import com.gartetro.keep.home.widget.TrainBottomController;
import com.gartetro.keep.holder.ObservableData;
import com.gartetro.keep.workouts.adapter.WorkoutIntroAdapter;
import com.gartetro.keep.workouts.feedbackcallbacks.NavigationCallback;
import com.gartetro.keep.workouts.feedbackcallbacks.ProgressCallback;
import com.gartetro.keep.workouts.feedbackcallbacks.ValuesCallback;
import com.gartetro.keep.workouts.feedbackcallbacks.WorkoutDataCallback;
import com.gartetro.keep.workouts.model.AvatarModel;
import com.gartetro.keep.workouts.model.EquipmentModel;
import com.gartetro.keep.workouts.model.WorkoutHeaderModel;
import com.gartetro.keep.workouts.model.WorkoutIntroTypeModel;
import com.gartetro.keep.workouts.model.WorkoutMusicModel;
import com.gartetro.yoga.session.helper.SessionDetailDataHelper;

import java8.util.function.Predicate;
import java8.util.stream.StreamSupport;

public class WorkoutDetailBinder {

    private WorkoutIntroAdapter adapter;
    private WorkoutDataCallback infoListener;
    private ProgressCallback actionListener;
    private NavigationCallback statusListener;
    private ValuesCallback dataListener;
    private TrainBottomController widgetListener;

    /**
     * Set by every loadItems call and null until the first detail is applied; getName,
     * expandAllSteps and reload read it, so they need a loaded workout.
     */
    private DailyWorkout workout;
    /**
     * Latest dynamic data, kept so that every later rebuild passes it to the builder.
     */
    private WorkoutDynamicData.DynamicData dynamicData;
    /**
     * Passed to the builder on each rebuild; it stays false until expandAllSteps is called.
     */
    private boolean showAllSteps;

    /**
     * Each observer is bound to the fragment as lifecycle owner, so it is removed when the
     * fragment is destroyed. The detail stream is observed only when the view model returns one;
     * the other three proxies are used without a null check.
     */
    @SuppressLint("SwitchIntDef")
    public WorkoutDetailBinder(final BaseFragment2 fragment,
                               final WorkoutDetailViewModel viewModel,
                               final WorkoutIntroAdapter adapter) {
        this.adapter = adapter;

        final ObservableData detailData = viewModel.getDetailLiveData();
        if (detailData != null) {
            detailData.observe(fragment, (Observer<WorkoutDetailEntity>) entity -> applyDetail(adapter, entity));
        }
        viewModel.getDynamicDataProxy().getDynamicLiveData().observe(fragment, this::handleDynamicData);
        viewModel.getActionProxy().getStateLiveData().observe(fragment, this::handleActionState);
        viewModel.getStatusProxy().getStateLiveData().observe(fragment, this::handleStatusState);
    }

    /**
     * A null entity, or one without data, changes neither the list nor any listener.
     */
    private void applyDetail(WorkoutIntroAdapter adapter, WorkoutDetailEntity entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }

        final DailyWorkout dailyWorkout = entity.getData();
        // workouts in state 5 go to the data listener instead of being shown
        if (dailyWorkout.getStateValue() == 5) {
            dataListener.onValuesChanged(dailyWorkout.getLocalPlanId(), dailyWorkout.getName());
            return;
        }

        dailyWorkout.set_id(entity.getData().get_id());
        dailyWorkout.setDetail(entity.getData().getDetail());

        // Stores the workout and rebuilds every row, including any dynamic data that arrived
        // earlier.
        loadItems(dailyWorkout);
        // dynamic data that arrived before the detail gives its motto now
        if (dynamicData != null) {
            MottoProvider.INSTANCE.updateMotto(dailyWorkout.get_id(), dynamicData.getMotto());
        }
        // infoListener is called without a null check, so it must be set before detail data is
        // delivered.
        infoListener.onWorkoutLoaded(dailyWorkout);
        // A full refresh, because loadItems replaced the whole list and does not notify the
        // adapter itself.
        adapter.notifyDataSetChanged();
    }


    private void handleDynamicData(WorkoutDynamicData dynamicData) {
        if (dynamicData != null && dynamicData.getData() != null) {
            applyDynamicData(dynamicData.getData());
        }
    }

    /**
     * On cache success actionListener gets onComplete. On cache error it gets onError, but only
     * when the resource carries data, and that data is cast to CommonResponse.
     */
    private void handleActionState(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                // Any other status is ignored.
                case Resource.SUCCESS_FROM_CACHE:
                    if (actionListener != null) {
                        actionListener.onComplete();
                    }
                    break;

                case Resource.ERROR_FROM_CACHE:
                    if (resource.data != null) {
                        int errorCode = ((CommonResponse) resource.data).getErrorCode();
                        if (actionListener != null) {
                            actionListener.onError(errorCode);
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Cache success calls onNext and cache error calls onBack; the resource data is not read here.
     */
    private void handleStatusState(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                case Resource.SUCCESS_FROM_CACHE:
                    if (statusListener != null) {
                        statusListener.onNext();
                    }
                    break;

                case Resource.ERROR_FROM_CACHE:
                    if (statusListener != null) {
                        statusListener.onBack();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public String getName() {
        return workout.getName();
    }

    public DailyWorkout getWorkout() {
        return workout;
    }

    /**
     * actionListener and statusListener are null-checked wherever they are used, so both may be
     * left unset.
     */
    public void setActionListener(ProgressCallback actionListener) {
        this.actionListener = actionListener;
    }

    public void setStatusListener(NavigationCallback statusListener) {
        this.statusListener = statusListener;
    }

    public void setInfoListener(WorkoutDataCallback infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * dataListener is used without a null check, so it must be set before a detail in state 5 can
     * arrive.
     */
    public void setDataListener(ValuesCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void setWidgetListener(TrainBottomController widgetListener) {
        this.widgetListener = widgetListener;
    }

    public void expandAllSteps() {
        // showAllSteps is passed on to the builder and is never set back, so after
        // this every step shows and no ViewAllModel is added.
        showAllSteps = true;
        loadItems(workout);
        adapter.notifyDataSetChanged();
    }

    /**
     * The builder reads favourite, download and playlist state again on each pass, so a reload
     * picks up changes to them.
     */
    public void reload() {
        loadItems(workout);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws only the music row. It does nothing when the list holds no WorkoutMusicModel.
     */
    public void refreshMusicItem() {
        WorkoutMusicModel musicModel = findMusicItem();
        if (adapter != null && musicModel != null) {
            musicModel.setPlaylistName(WorkoutPlaylistStore.INSTANCE.getPlaylistName(musicModel.getWorkoutId()));
            int position = adapter.getData().indexOf(musicModel);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * No null check here, so the list must already hold a WorkoutHeaderModel.
     */
    public void markHeaderDownloaded() {
        WorkoutHeaderModel infoModel = findInfoItem();
        infoModel.setDownloaded(true);
        int position = adapter.getData().indexOf(infoModel);
        adapter.notifyItemChanged(position);
    }

    /**
     * The data is stored first, so any later loadItems call uses it; infoListener is then called
     * without a null check.
     */
    private void applyDynamicData(WorkoutDynamicData.DynamicData dynamicData) {
        this.dynamicData = dynamicData;
        infoListener.onDynamicDataLoaded(dynamicData);

        // update motto
        if (workout != null) {
            MottoProvider.INSTANCE.updateMotto(workout.get_id(), dynamicData.getMotto());
        }

        // bind dynamic data to the bottom widget
        if (widgetListener != null) {
            widgetListener.bindDynamicData(dynamicData.getStats(), dynamicData);
        }

        // items are built only once the detail is loaded; loadItems picks up the stored data
        if (workout == null) {
            return;
        }

        // notify data changed
        WorkoutHeaderModel infoModel = findInfoItem();
        // Missing stats count as 0, as in the builder.
        infoModel.setJoinedCount(dynamicData.getStats() == null ? 0 : dynamicData.getStats().getPioneer());
        int infoPosition = adapter.getData().indexOf(infoModel);
        adapter.notifyItemChanged(infoPosition);

        // The avatar and equipment rows, like the header, must exist by now; each model is changed
        // in place and only its own row is redrawn.
        AvatarModel avatarModel = findAvatarItem();
        avatarModel.setDynamicData(dynamicData);
        int avatarPosition = adapter.getData().indexOf(avatarModel);
        adapter.notifyItemChanged(avatarPosition);

        EquipmentModel equipmentModel = findEquipmentItem();
        equipmentModel.setDynamicData(dynamicData);
        int equipmentPosition = adapter.getData().indexOf(equipmentModel);
        adapter.notifyItemChanged(equipmentPosition);
    }

    /**
     * Whichever helper runs, it reads showAllSteps and the stored dynamicData at call time;
     * WorkoutIntroBuilder clears the list before refilling it.
     */
    private void loadItems(DailyWorkout workout) {
        this.workout = workout;

        if (AppVariant.INSTANCE.isYogaApp()) {
            // Both helpers fill adapter.getData() in place.
            new SessionDetailDataHelper().bindData(adapter.getData(), workout, dynamicData, this.showAllSteps);
        } else {
            new WorkoutIntroBuilder().bind(adapter.getData(), workout, dynamicData, this.showAllSteps);
        }
    }

    /**
     * Returns the first WorkoutHeaderModel in the adapter list, or null when there is none.
     */
    private WorkoutHeaderModel findInfoItem() {
        return (WorkoutHeaderModel) StreamSupport.stream(adapter.getData()).filter((Predicate<WorkoutIntroTypeModel>) model -> {
            return isInfoModel(model);
        }).findFirst().orElse(null);
    }

    private static boolean isInfoModel(WorkoutIntroTypeModel item) {
        return item instanceof WorkoutHeaderModel;
    }

    /**
     * Same first-match-or-null scan, for the equipment row.
     */
    private EquipmentModel findEquipmentItem() {
        return (EquipmentModel) StreamSupport.stream(adapter.getData()).filter((Predicate<WorkoutIntroTypeModel>) model -> {
            return isEquipmentModel(model);
        }).findFirst().orElse(null);
    }

    private static boolean isEquipmentModel(WorkoutIntroTypeModel item) {
        return item instanceof EquipmentModel;
    }

    /**
     * Same first-match-or-null scan, for the avatar row.
     */
    private AvatarModel findAvatarItem() {
        return (AvatarModel) StreamSupport.stream(adapter.getData()).filter((Predicate<WorkoutIntroTypeModel>) model -> {
            return isAvatarModel(model);
        }).findFirst().orElse(null);
    }

    private static boolean isAvatarModel(WorkoutIntroTypeModel item) {
        return item instanceof AvatarModel;
    }


    /**
     * Same first-match-or-null scan, for the music row.
     */
    private WorkoutMusicModel findMusicItem() {
        return (WorkoutMusicModel) StreamSupport.stream(adapter.getData()).filter((Predicate<WorkoutIntroTypeModel>) model -> {
            return isMusicModel(model);
        }).findFirst().orElse(null);
    }

    private static boolean isMusicModel(WorkoutIntroTypeModel item) {
        return item instanceof WorkoutMusicModel;
    }
}

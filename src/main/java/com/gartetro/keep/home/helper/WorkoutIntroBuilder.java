/*
 * Turns a DailyWorkout and optional dynamic data into adapter row models. bind copies its
 * arguments into fields and reads favourite state from preferences, then buildItems clears the
 * list and runs the add methods in order. Section titles and steps share one visible count, and
 * rows are only added while it is below 6, unless showAllSteps was passed in or is switched on for
 * short workouts. visibleCount is never reset, so a second bind on the same instance would start
 * with the count already raised; WorkoutDetailBinder creates a new builder for each rebuild.
 */
package com.gartetro.keep.home.helper;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.model.training.WorkoutDynamicData;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore;
import com.gartetro.keep.workouts.helper.WorkoutTextFormatter;
import com.gartetro.keep.workouts.model.ActionHeaderModel;
import com.gartetro.keep.workouts.model.ActionItemModel;
import com.gartetro.keep.workouts.model.ActionTitleModel;
import com.gartetro.keep.workouts.model.AvatarModel;
import com.gartetro.keep.workouts.model.EquipmentModel;
import com.gartetro.keep.workouts.model.WorkoutHeaderModel;
import com.gartetro.keep.workouts.model.WorkoutIntroModel;
import com.gartetro.keep.workouts.model.WorkoutIntroTypeModel;
import com.gartetro.keep.workouts.model.WorkoutMusicModel;
import com.gartetro.keep.workouts.model.ViewAllModel;

import java.util.HashMap;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Fills a caller-owned list in a fixed order: header, description, equipment, avatar, music, action
 * header, steps, then ViewAllModel unless showAllSteps. WorkoutDetailBinder finds the header,
 * avatar, equipment and music items by type, so each of these is added exactly once.
 */
public class WorkoutIntroBuilder {
    private DailyWorkout workout;
    private WorkoutDynamicData.DynamicData dynamicData;

    private List<WorkoutIntroTypeModel> models;
    /**
     * Worked out once per bind and copied into every step row.
     */
    private boolean maleWorkout;
    /**
     * Read once per bind, so the header and the description show the same favourite state.
     */
    private boolean favorite;
    /**
     * Starts as the caller's value; addStepItems may switch it on and never switches it off.
     */
    private boolean showAllSteps;
    /**
     * Slots used so far by sections and section steps; canShowMoreSteps compares it with 6.
     */
    private int visibleCount;

    /**
     * workout must be non-null and have a non-null step list; dynamicData may be null.
     */
    public void bind(List<WorkoutIntroTypeModel> models, DailyWorkout workout,
                     WorkoutDynamicData.DynamicData dynamicData, boolean showAllSteps) {
        this.models = models;
        this.dynamicData = dynamicData;
        this.workout = workout;
        this.favorite = readFavorite(workout.get_id());
        this.showAllSteps = showAllSteps;
        this.maleWorkout = WorkoutTextFormatter.isMaleWorkout(workout);

        buildItems();
    }

    private void buildItems() {
        // The list belongs to the caller, so clearing it makes a rebuild replace the old rows
        // instead of adding to them.
        models.clear();
        addInfoItem();
        addDescriptionItem();
        addEquipmentItem();
        addAvatarItem();
        addMusicItem();
        addStepCountItem();
        addStepItems();

        // This check has to come after addStepItems, which can switch showAllSteps on. A workout
        // with six or fewer steps therefore never gets the ViewAllModel.
        if (!showAllSteps) {
            models.add(new ViewAllModel());
        }
    }

    private void addInfoItem() {
        WorkoutHeaderModel infoModel = new WorkoutHeaderModel();
        infoModel.setJoined(favorite);
        infoModel.setName(workout.getName());
        infoModel.setPicture(workout.getPicture());
        infoModel.setDifficulty(workout.getDifficulty());
        infoModel.setCalorie(workout.getCalorie());
        infoModel.setDownloaded(PreferenceHub.INSTANCE.getTrainOfflineProvider().getPlanAllDownloadStore()
                .get(workout.get_id()));

        // dynamic data may be missing here; fall back to 0 until it is updated
        if (dynamicData != null && dynamicData.getStats() != null) {
            infoModel.setJoinedCount(dynamicData.getStats().getPioneer());
        } else {
            infoModel.setJoinedCount(0);
        }
        infoModel.setDuration(workout.getDuration());
        models.add(infoModel);
    }

    private void addDescriptionItem() {
        WorkoutIntroModel introModel = new WorkoutIntroModel();
        introModel.setTitle(workout.getDescription());
        introModel.setSubtitle(workout.getDetail());
        introModel.setJoined(favorite);
        models.add(introModel);
    }

    private void addEquipmentItem() {
        EquipmentModel equipmentModel = new EquipmentModel();
        equipmentModel.setEquipments(CollectionUtils.nonNull(workout.getDetailEquipments()));
        equipmentModel.setDynamicData(dynamicData);
        models.add(equipmentModel);
    }

    private void addAvatarItem() {
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setWorkoutId(workout.get_id());
        avatarModel.setDynamicData(dynamicData);
        models.add(avatarModel);
    }

    private void addMusicItem() {
        WorkoutMusicModel musicModel = new WorkoutMusicModel();
        String workoutId = workout.get_id();
        // The playlist name is read at build time; WorkoutDetailBinder.refreshMusicItem reads it
        // again later for this row.
        musicModel.setPlaylistName(WorkoutPlaylistStore.INSTANCE.getPlaylistName(workoutId));
        musicModel.setWorkoutId(workoutId);
        models.add(musicModel);
    }

    private void addStepCountItem() {
        ActionHeaderModel actionHeader = new ActionHeaderModel();
        // Counts every step in the workout, including steps later hidden by the limit and steps
        // that no section refers to.
        actionHeader.setActionCount(workout.getSteps().size());
        models.add(actionHeader);
    }

    private void addStepItems() {
        // few steps: show them all
        if (workout.getSteps().size() <= 6) {
            showAllSteps = true;
        }

        List<DailyWorkout.DailySection> sections = workout.getSections();
        // Without sections, steps are added in list order and visibleCount does not change.
        if (sections == null || sections.size() == 0) {
            addAllSteps(workout.getSteps());
            return;
        }

        // Sections refer to steps by id. With duplicate ids the later step wins, and ids with no
        // matching step are skipped below.
        HashMap<String, DailyStep> stepMap = new HashMap<>();
        for (DailyStep step : workout.getSteps()) {
            stepMap.put(step.getId(), step);
        }

        for (DailyWorkout.DailySection section : sections) {
            section.setTotalTimeBySum(0);
            // Each section takes one slot, even when it has no sub-steps and no title gets added.
            visibleCount++;
            List<String> subSteps = section.getSubSteps();
            if (subSteps == null || subSteps.size() == 0) {
                continue;
            }
            addSectionItem(section.getName());

            for (String stepId : subSteps) {
                DailyStep step = stepMap.get(stepId);
                if (step != null) {
                    addStepItem(step);
                    // Counted even when addStepItem skipped the step. Example with 8 steps in two
                    // sections of 4, not showAllSteps: section A reaches 1, its title and 4 steps
                    // show, and the count ends at 5. Section B raises it to 6, so its title and
                    // steps are hidden.
                    visibleCount++;
                }
            }
        }
    }

    /**
     * A title is added only while canShowMoreSteps allows it; a hidden title does not stop later
     * steps from being tested.
     */
    private void addSectionItem(String name) {
        if (!canShowMoreSteps()) {
            return;
        }
        ActionTitleModel titleModel = new ActionTitleModel();
        titleModel.setTitle(name);
        models.add(titleModel);
    }

    /**
     * Each row gets the full step list together with its own step. The video version is set only
     * when the packets and their visual packet are both present.
     */
    private void addStepItem(DailyStep step) {
        if (!canShowMoreSteps()) {
            return;
        }
        ActionItemModel itemModel = new ActionItemModel();
        itemModel.setMale(maleWorkout);
        itemModel.setWorkoutId(workout.get_id());
        itemModel.setPlanId(workout.getLocalPlanId());
        itemModel.setSteps(workout.getSteps());
        itemModel.setStep(step);
        itemModel.setPayInfo(workout.getPayInfo());
        if (workout.getPackets() != null && workout.getPackets().getVisualPacket() != null) {
            itemModel.setVideoPacketVersion(workout.getPackets().getVisualPacket().getVersion());
        }
        models.add(itemModel);
    }

    private void addAllSteps(List<DailyStep> steps) {
        StreamSupport.stream(steps).forEach((step) -> {
            addStepItem(step);
        });
    }

    private boolean readFavorite(String workoutId) {
        return PreferenceHub.INSTANCE.getTrainDataProvider().getCollectionJoinedStore().get(workoutId);
    }

    /**
     * visibleCount from 0 to 5 lets a row through; from 6 on, only showAllSteps does.
     */
    private boolean canShowMoreSteps() {
        return showAllSteps || visibleCount < 6;
    }
}

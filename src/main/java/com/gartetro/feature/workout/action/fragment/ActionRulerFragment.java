/*
 * Lets the user pick a times or countdown mode and a target for one exercise, then launches
 * training. initViews runs three steps in order: it finds the views, reads the arguments and binds
 * the presenters, then attaches the click listeners. The last mode and value saved for each
 * exercise id are read from the action training preferences to preset the ruler. startTraining
 * writes the chosen mode and scale back under the same id, then starts ActionTrainingActivity and
 * finishes this screen. The music row shows the exercise's playlist name and refreshes it on each
 * resume.
 */
package com.gartetro.feature.workout.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.activity.ActionTrainingActivity;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.feature.workout.action.helper.RulerHelper;
import com.gartetro.feature.workout.action.mvp.model.ActionRulerWrapperModel;
import com.gartetro.feature.workout.action.mvp.presenter.ActionRulerWrapperPresenter;
import com.gartetro.feature.workout.action.mvp.presenter.ActionStartPresenter;
import com.gartetro.feature.workout.action.mvp.view.ActionRulerWrapperView;
import com.gartetro.feature.workout.action.mvp.view.ActionStartButtonView;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.data.model.home.DailyExerciseData;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.data.preference.store.ValuePreferenceProvider;
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore;
import com.gartetro.keep.domain.workout.WorkoutPreferences;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.schema.SchemaRouter2;

import java.util.HashMap;
import java.util.Map;

public class ActionRulerFragment extends BaseFragment2 {
    private CustomTitleBarItem titleBar;
    private TextView musicNameText;
    private ActionRulerWrapperView rulerWrapperView;
    private ActionStartButtonView startButton;
    private RelativeLayout musicLayout;
    private ActionStartPresenter startPresenter;
    private ActionRulerWrapperPresenter rulerWrapperPresenter;
    private DailyExerciseData exerciseData;
    private String challengeId;
    private String exerciseId;

    /**
     * rulerType comes from the exercise's use type and decides whether the ruler is shown.
     * rulerMode and rulerValue hold the last choice saved for this exercise.
     */
    private int rulerType;
    private int rulerMode;
    private int rulerValue;

    public static ActionRulerFragment newInstance(Context context, Bundle bundle) {
        return (ActionRulerFragment) instantiate(context, ActionRulerFragment.class.getName(), bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_ruler;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // Order matters: the views must exist before initData hands them to the presenters, and
        // the listeners are bound last.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        titleBar = (CustomTitleBarItem) findViewById(R.id.title_bar_action_ruler);
        rulerWrapperView = (ActionRulerWrapperView) findViewById(R.id.layout_ruler_wrapper);
        startButton = (ActionStartButtonView) findViewById(R.id.layout_action_ruler_start);
        musicNameText = (TextView) findViewById(R.id.text_action_ruler_music_name);
        musicLayout = (RelativeLayout) findViewById(R.id.layout_action_ruler_music);
    }

    private void bindListeners() {
        titleBar.getLeftIcon().setOnClickListener(this::onBackClick);
        musicLayout.setOnClickListener(this::onMusicClick);
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onMusicClick(View v) {
        SchemaRouter2.INSTANCE.openSchema(v.getContext(), "keepintl://music/list/" + exerciseId);
    }

    private void initData() {
        startPresenter = new ActionStartPresenter(startButton, this::startTraining);
        rulerWrapperPresenter = new ActionRulerWrapperPresenter(rulerWrapperView);
        // The argument keys match those ActionRulerActivity.start puts in its intent, since the
        // bundle is that activity's extras.
        challengeId = getArguments().getString("intent.key.challenge.id");

        exerciseData = (DailyExerciseData) getArguments().getSerializable("intent.key.action.data");
        // When the exercise is missing, the fragment shows an error toast and closes the screen,
        // and no presenter is bound.
        if (exerciseData == null) {
            ToastUtils.show(R.string.http_error_100101);
            getActivity().finish();
        } else {
            rulerType = RulerHelper.parseRulerType(exerciseData.getUseType());
            exerciseId = exerciseData.get_id();
            loadRulerSettings();
            setupRuler(exerciseData);
        }
    }

    private void setupRuler(DailyExerciseData exerciseData) {
        // Only a parsed type of -4 counts as unsupported. Such an exercise gets the same error
        // toast and finish as missing data.
        boolean unsupported = rulerType == -4;
        if (!unsupported) {
            ActionRulerWrapperModel rulerModel = new ActionRulerWrapperModel();
            rulerModel.setExerciseId(exerciseId);
            rulerModel.setExerciseName(exerciseData.getName());
            rulerModel.setRulerType(rulerType);
            // The saved mode and value preset the ruler, so it reopens on the user's last choice
            // for this exercise.
            rulerModel.setSavedType(rulerMode);
            rulerModel.setSavedValue(rulerValue);
            rulerModel.setActionNameShown(false);
            rulerWrapperPresenter.bind(rulerModel);
            startPresenter.bind(exerciseData);
            showPlaylistName();
        } else {
            ToastUtils.show(R.string.http_error_100101);
            getActivity().finish();
        }
    }

    private void loadRulerSettings() {
        ValuePreferenceProvider provider = PreferenceHub.instance.getActionTrainingDataProvider();
        // The mode is read by exercise id, and that mode picks the value store: times reads from
        // the number store and countdown from the time store.
        rulerMode = provider.getTypePreferences().get(exerciseId);
        // Any other saved mode leaves the value at 0.
        rulerValue = 0;
        if (rulerMode == RulerHelper.TYPE_RULER_TIMES) {
            rulerValue = provider.getNumberValuePreferences().get(exerciseId);
        } else if (rulerMode == RulerHelper.TYPE_RULER_COUNTDOWN) {
            rulerValue = provider.getTimeValuePreferences().get(exerciseId);
        }
    }

    private void startTraining() {
        if (exerciseData == null) {
            ToastUtils.show(R.string.http_error_100101);
        } else {
            ActionTrainingData trainingData = new ActionTrainingData(exerciseData, challengeId);
            ValuePreferenceProvider provider = PreferenceHub.instance.getActionTrainingDataProvider();
            // The selected type is saved even when it is neither times nor countdown. In that case
            // no target is set, and no value is stored or tracked.
            int actionType = rulerWrapperPresenter.getSelectedType();
            trainingData.setActionType(actionType);
            provider.getTypePreferences().put(exerciseId, actionType);
            if (actionType == RulerHelper.TYPE_RULER_TIMES) {
                // The max scale becomes both the logged target and the training target. The
                // preference keeps getNumberScale instead, and loadRulerSettings later reads it
                // back as the saved value.
                int max = rulerWrapperPresenter.getNumberMaxScale();
                trackTrainingStart("times", max);
                trainingData.setTargetValue(max);
                provider.getNumberValuePreferences().put(exerciseId, rulerWrapperPresenter.getNumberScale());
            } else if (actionType == RulerHelper.TYPE_RULER_COUNTDOWN) {
                int max = rulerWrapperPresenter.getTimeMaxScale();
                trackTrainingStart("countdown", max);
                trainingData.setTargetValue(max);
                // The countdown branch mirrors the times branch: the max time scale is the target,
                // and the current time scale is saved.
                provider.getTimeValuePreferences().put(exerciseId, rulerWrapperPresenter.getTimeScale());
            }
            // Training is not launched from a detached or finishing activity. In that case the
            // preferences are still saved, but no training starts.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ActionTrainingActivity.start(getContext(), trainingData);
                getActivity().finish();
            }
        }
    }

    /**
     * Logs one analytics event with the mode label, target, exercise id and name. exerciseData is
     * non-null here because startTraining calls this method only after its null check.
     */
    private void trackTrainingStart(String type, int target) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("action_target", target);
        params.put("exercise_id", exerciseId);
        params.put("exercise_name", exerciseData.getName());
        Analytics.logEvent("start_action_training_click", params);
    }

    private void showPlaylistName() {
        // Any throwable from the playlist lookup blanks the name instead of crashing the screen.
        try {
            String playlistName = WorkoutPlaylistStore.INSTANCE.getPlaylistName(exerciseId);
            musicNameText.setText(playlistName);
        } catch (Throwable t) {
            musicNameText.setText("");
        }
        // When background sound is off, the name is blanked even if the lookup succeeded.
        if (!WorkoutPreferences.INSTANCE.shouldBackSound()) {
            musicNameText.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // startPresenter is set only in initData, so it is null if the views were never set up.
        if (startPresenter != null) {
            startPresenter.dismissLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // exerciseId stays empty until initData finds exercise data, so a resume refreshes the
        // name only after a successful setup.
        if (!TextUtils.isEmpty(exerciseId)) {
            showPlaylistName();
        }
    }
}

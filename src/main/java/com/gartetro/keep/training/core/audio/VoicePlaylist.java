/*
 * Builds ordered lists of audio file paths for spoken training cues. buildAudioQueue reads the
 * current step from BaseData. On a step's first group it adds the motion position, the exercise
 * clip or a silence clip, the set count and the time. For every group it then adds the equipment
 * clips and, when the step has more than one group, the group ordinal. getNumberAudio turns
 * numbers into clip paths; the static helpers and SoundPlayer both use it.
 */
package com.gartetro.keep.training.core.audio;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.StringUtils;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.training.UnitDataForTrain;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.workout.WorkoutModeHelper;
import com.gartetro.keep.training.core.BaseData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class VoicePlaylist {

    /**
     * Ordinal clips indexed by the current group index; the sixth entry is used for every index
     * from 5 up.
     */
    private final String[] groupAudio;
    /**
     * Indexed by the group count minus one, so counts above five use the fifth clip.
     */
    private final String[] setCountAudio;
    /**
     * A fixed-size list from Arrays.asList; getStartAudio returns this same instance, so add or
     * remove on it throw.
     */
    private final List<String> startAudio;

    VoicePlaylist() {
        groupAudio = new String[]{AudioPaths.getFirstGroupPath(),
                AudioPaths.getSecondGroupPath(), AudioPaths.getThirdGroupPath(), AudioPaths.getFourthGroupPath(),
                AudioPaths.getFifthGroupPath(), AudioPaths.getLastGroupPath()};
        setCountAudio = new String[]{AudioPaths.getOneGroupPath(),
                AudioPaths.getTwoGroupPath(), AudioPaths.getThreeGroupPath(), AudioPaths.getFourGroupPath(),
                AudioPaths.getFiveGroupPath()};

        startAudio = Arrays.asList(AudioPaths.getNumber3Path(), AudioPaths.getNumber2Path(),
                AudioPaths.getNumber1Path(), AudioPaths.getGoPath());

    }

    ArrayList<String> buildAudioQueue(BaseData baseData) {
        ArrayList<String> audioQueue = new ArrayList<>();
        audioQueue.clear();

        // Only a step's first group gets the full introduction; later groups get just the
        // equipment and ordinal clips.
        if (baseData.getCurrentGroupIndex() == 0) {
            // Index 0 is checked first, so a one-step workout gets the first-motion clip, not the
            // last-motion one.
            if (baseData.getCurrentActionIndex() == 0) {
                audioQueue.add(AudioPaths.getFirstMotionPath());
            } else if (baseData.getCurrentActionIndex() == baseData.getDailyWorkout().getSteps().size() - 1) {
                audioQueue.add(AudioPaths.getLastMotionPath());
            } else {
                audioQueue.add(AudioPaths.getNextMotionPath());
            }

            DailyStep dailyStep = baseData.getCurrStep();
            String audioPath = FilePathUtils.getAudioFilePathWithName(baseData.getWorkoutId(), dailyStep.getExercise().getAudio(), baseData.getAudioPacketVersion());
            // The exercise clip is used only when the exercise names an audio file and the built
            // path exists on disk; otherwise the silence clip takes its place.
            if (!TextUtils.isEmpty(dailyStep.getExercise().getAudio()) && new File(audioPath).exists()) {
                audioQueue.add(audioPath);
            } else {
                audioQueue.add(AudioPaths.getSilencePath());
            }

            final int seconds = baseData.getStepTimes(dailyStep);
            boolean isCountdown = WorkoutModeHelper.INSTANCE.isCountdownStep(dailyStep);

            // For example, 3 groups add setCountAudio[2] and then the per-group clip, 8 groups
            // clamp to index 4, and 1 group adds setCountAudio[0] with no per-group clip.
            if (baseData.getGroupNumberInAction(dailyStep) > 1) {
                int setCountAudioIndex = clampIndex(setCountAudio, baseData.getGroupNumberInAction(dailyStep) - 1);
                audioQueue.add(setCountAudio[setCountAudioIndex]);
                audioQueue.add(AudioPaths.getPerGroupPath());
            } else {
                audioQueue.add(setCountAudio[0]);
            }

            addTimeAudio(audioQueue, seconds, isCountdown);
        }

        addEquipmentAudio(baseData, audioQueue);

        // For example, group index 2 adds groupAudio[2], and index 9 clamps to index 5.
        if (baseData.getGroupNumberInAction(baseData.getCurrStep()) > 1) {
            int groupAudioIndex = clampIndex(groupAudio, baseData.getCurrentGroupIndex());
            audioQueue.add(groupAudio[groupAudioIndex]);
        }

        return audioQueue;
    }

    private static void addTimeAudio(ArrayList<String> audioQueue, int seconds, boolean isCountdown) {
        // For example, a 150 s countdown gives number 2, minutes, number 30, seconds. A 120 s
        // countdown gives only number 2, minutes. A 90 s countdown gives number 90, seconds, and a
        // step that is not a countdown ends with the time-sound clip instead.
        if (seconds >= 120 && isCountdown) {
            int minute = seconds / 60, second = seconds % 60;
            audioQueue.add(getNumberAudio(minute));
            audioQueue.add(AudioPaths.getMinutesPath());
            if (second != 0) {
                audioQueue.add(getNumberAudio(second));
                audioQueue.add(AudioPaths.getSecondsPath());
            }
        } else {
            audioQueue.add(getNumberAudio(seconds));
            audioQueue.add(isCountdown ? AudioPaths.getSecondsPath() : AudioPaths.getTimeSoundPath());
        }


    }

    private static void addEquipmentAudio(BaseData baseData, ArrayList<String> audioQueue) {
        List<UnitDataForTrain> unitDataForTrain = baseData.getCurrEquipmentData();
        // A null or empty list adds nothing. Each entry adds a name clip, a value clip and a unit
        // clip, built as base path + text + .mp3, so each name and unit must match a file name.
        if (unitDataForTrain != null && unitDataForTrain.size() > 0) {
            for (UnitDataForTrain data : unitDataForTrain) {
                audioQueue.add(AudioPaths.getBasePath() + data.getName() + ".mp3");
                audioQueue.add(getNumberAudio(data.getValue()));
                audioQueue.add(AudioPaths.getBasePath() + data.getUnit() + ".mp3");
            }
        }
    }

    List<String> getStartAudio() {
        return startAudio;
    }

    /**
     * Clips for 1..count; quietIndices holds zero-based positions, e.g. count 3 and quietIndices
     * [1] quiets only the "2" clip. A count of zero or less gives an empty list.
     */
    static List<String> buildCountAudio(int count, ArrayList<Integer> quietIndices) {
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            // counts listed in quietIndices are played at a third of the volume
            if(quietIndices.contains(i)) {
                counts.add("vol:1/3|" + getNumberAudio(i+1));
            } else {
                counts.add(getNumberAudio(i+1));
            }
        }

        return counts;
    }

    /**
     * Each helper like this returns an immutable one-element list.
     */
    static List<String> getWellDoneAudio() {
        return Collections.singletonList(AudioPaths.getWellDonePath());
    }

    static List<String> getTakeRestAudio() {
        return Collections.singletonList(AudioPaths.getTakeRestPath());
    }

    static List<String> getResumeAudio() {
        return Collections.singletonList(AudioPaths.getRestEndPath());
    }

    /**
     * Adds "N", then "00" below 10 or "0" below 100, then formatNumber's text and ".mp3". For
     * example, 7 gets "N00" before its number text, 45 gets "N0", and 120 gets "N" alone.
     */
    static String getNumberAudio(double value) {
        String number  = StringUtils.formatNumber(value);
        StringBuilder audioName = new StringBuilder(AudioPaths.getBasePath() + "N");
        if (value < 10) {
            audioName.append("00");
        } else if (value < 100) {
            audioName.append("0");
        }

        audioName.append(number);
        audioName.append(".mp3");
        return audioName.toString();
    }

    /**
     * Caps only the upper end: an index past the end becomes the last index.
     */
    private int clampIndex(String[] audios, int index) {
        if (index >= audios.length) {
            return audios.length - 1;
        } else {
            return index;
        }
    }
}

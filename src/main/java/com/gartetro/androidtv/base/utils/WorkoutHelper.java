/*
 * Picks gender-specific workout content: isMale reads a workout's "m"/"f" gender and falls back to
 * the stored preference, and getThumbnail2 chooses a video thumbnail for that gender.
 */
package com.gartetro.androidtv.base.utils;

import android.text.TextUtils;

import com.gartetro.keep.data.model.home.DailyExerciseData;
import com.gartetro.keep.data.model.home.DailyExerciseDataVideo;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.GenderUtils;

public class WorkoutHelper {

    /**
     * A null workout, a null gender or any value other than "m"/"f" falls back to GenderUtils with
     * PreferenceHub.instance.
     */
    public static boolean isMale(DailyWorkout bean) {
        if (bean == null) {
            return GenderUtils.isMale(PreferenceHub.instance);
        }
        if (bean.getGender() == null) {
            return GenderUtils.isMale(PreferenceHub.instance);
        }
        if (bean.getGender().equals("m"))
            return true;
        else if (bean.getGender().equals("f")) {
            return false;
        } else {
            return GenderUtils.isMale(PreferenceHub.instance);
        }
    }

    public static String getThumbnail2(DailyExerciseData bean, boolean isMale) {
        String male = "";
        String female = "";
        // Each video needs a non-null gender. Later matches overwrite earlier ones, so the last
        // matching thumbnail wins.
        for (DailyExerciseDataVideo exerciseDataVideo : bean.getVideos()) {
            if (isMale) {
                if (exerciseDataVideo.getGender().equals("m")) {
                    male = exerciseDataVideo.getThumbnail();
                }
            } else {
                if (exerciseDataVideo.getGender().equals("f")) {
                    female = exerciseDataVideo.getThumbnail();
                }
            }

        }
        if (isMale) {
            if (!TextUtils.isEmpty(male)) {
                return male;
            }
        } else {
            if (!TextUtils.isEmpty(female)) {
                return female;
            }

        }
        // Used when no video matches or the match has an empty thumbnail, so the list must not be
        // empty.
        return bean.getVideos().get(0).getThumbnail();
    }
}

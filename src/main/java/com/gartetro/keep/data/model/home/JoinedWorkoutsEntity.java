/*
 * Carries a response whose data groups joined courses and joined meditations, each as a named
 * section with a list of plans, alongside a daily calorie pair. Every type here exposes getters
 * only, and among the nested types only DailyCalorieIntake declares Serializable.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class JoinedWorkoutsEntity extends CommonResponse {
    private JoinedWorkoutsData data;

    public JoinedWorkoutsData getData() {
        return data;
    }

    public static class JoinedWorkoutsData {
        private JoinedWorkouts joinedCourse;
        private JoinedWorkouts joinedMeditation;
        private DailyCalorieIntake dailyCalorieIntake;

        public JoinedWorkouts getJoinedCourse() {
            return joinedCourse;
        }

        public JoinedWorkouts getJoinedMeditation() {
            return joinedMeditation;
        }

        public DailyCalorieIntake getDailyCalorieIntake() {
            return dailyCalorieIntake;
        }
    }

    /**
     * The same section shape serves both joinedCourse and joinedMeditation, so a change here
     * affects both.
     */
    public static class JoinedWorkouts {
        private String sectionName;
        private List<HomeJoinedPlanEntity> workouts;

        public String getSectionName() {
            return sectionName;
        }

        public List<HomeJoinedPlanEntity> getWorkouts() {
            return workouts;
        }
    }

    /**
     * Keeps a recommended intake and the user's own intake side by side; both are 0 until set.
     */
    public static class DailyCalorieIntake implements Serializable {
        private int recommendCalorieIn;
        private int userCalorieIn;

        public int getRecommendCalorieIn() {
            return recommendCalorieIn;
        }

        public int getUserCalorieIn() {
            return userCalorieIn;
        }
    }
}

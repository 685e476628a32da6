/*
 * Describes a user's training level inside a CommonResponse. TrainingLevelData holds the current
 * and next level names, the time and progress rate toward the next level, and a list of
 * LevelItemData entries for each level. All fields are read through getters only.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class TrainingLevelEntity extends CommonResponse {

    private TrainingLevelData data;

    public TrainingLevelData getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a TrainingLevelEntity instance. The levels list
     * may be null when absent.
     */
    public static class TrainingLevelData {

        private String curLevelName;
        private String curLevelPicture;
        private String nextLevelName;
        private int timeToNextLevel;
        private float levelProgressRate;
        private List<LevelItemData> levels;

        public String getCurLevelName() {
            return curLevelName;
        }

        public String getCurLevelPicture() {
            return curLevelPicture;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public int getTimeToNextLevel() {
            return timeToNextLevel;
        }

        public float getLevelProgressRate() {
            return levelProgressRate;
        }

        public List<LevelItemData> getLevels() {
            return levels;
        }
    }

    /**
     * One level in the list: its name and picture, whether and when it was achieved, and the count
     * and threshold values reported for it.
     */
    public static class LevelItemData {

        private String name;
        private String picture;
        private String achievedDate;
        private boolean achieved;
        private int count;
        private int threshold;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getAchievedDate() {
            return achievedDate;
        }

        public int getCount() {
            return count;
        }

        public boolean isAchieved() {
            return achieved;
        }

        public int getThreshold() {
            return threshold;
        }
    }
}

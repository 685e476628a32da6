/*
 * Models the response behind a workouts tab: data groups the tab's sections, namely featured
 * course lists, hashtag collections, an exercise library entry and a challenge section, plus a
 * second course list and tag collection for meditation. Each nested class is a read-only holder
 * that exposes getters and no setters or constructors. The meditation fields reuse the same entity
 * types as the workout ones, so code that renders one layout can take the other.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.home.WorkoutHasTagEntity;

import java.util.List;

public class WorkoutsTabEntity extends CommonResponse {

    private WorkoutsTabData data;

    public WorkoutsTabData getData() {
        return data;
    }

    /**
     * meditationTopSections has the same shape as courses and meditationOtherTags the same as
     * otherTags, so the two halves can be handled by one code path.
     */
    public static class WorkoutsTabData {
        private List<WorkoutHasTagEntity> courses;
        private CollectionsEntity         otherTags;
        private ExercisesLibEntity        exercisesLib;
        private ChallengesEntity          exerciseChallenges;
        private List<WorkoutHasTagEntity> meditationTopSections;
        private CollectionsEntity         meditationOtherTags;

        public List<WorkoutHasTagEntity> getCourses() {
            return courses;
        }

        public CollectionsEntity getOtherTags() {
            return otherTags;
        }

        public ExercisesLibEntity getExercisesLib() {
            return exercisesLib;
        }

        public ChallengesEntity getExerciseChallenges() {
            return exerciseChallenges;
        }

        public List<WorkoutHasTagEntity> getMeditationTopSections() {
            return meditationTopSections;
        }

        public CollectionsEntity getMeditationOtherTags() {
            return meditationOtherTags;
        }
    }

    /**
     * A titled section of hashtag tiles; the same type serves both otherTags and
     * meditationOtherTags.
     */
    public static class CollectionsEntity {
        private String sectionName;
        private List<HashtagsItem> hashtags;

        public String getSectionName() {
            return sectionName;
        }

        public List<HashtagsItem> getHashtags() {
            return hashtags;
        }

    }

    /**
     * One hashtag tile with its display text, picture, colour and target schema; color is held as
     * a string, so any conversion into a colour value is left to the caller.
     */
    public static class HashtagsItem {
        private String id;
        private String picture;
        private String title;
        private String color;
        private String schema;
        private String description;
        private int workoutsCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getColor() {
            return color;
        }

        public String getSchema() {
            return schema;
        }

        public String getDescription() {
            return description;
        }

        public int getWorkoutsCount() {
            return workoutsCount;
        }
    }

    /**
     * A titled section of exercise entries.
     */
    public static class ChallengesEntity {
        private String sectionName;
        private List<ExerciseEntity> items;
        private String more;

        public String getSectionName() {
            return sectionName;
        }

        public List<ExerciseEntity> getItems() {
            return items;
        }
    }

    /**
     * An entry point to the exercise library, read through its title and schema.
     */
    public static class ExercisesLibEntity {
        private String title;
        private String picture;
        private String subTitle;
        private String schema;

        public String getTitle() {
            return title;
        }

        public String getSchema() {
            return schema;
        }
    }
}

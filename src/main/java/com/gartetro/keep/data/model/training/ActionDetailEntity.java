/*
 * Models the detail of one exercise. getData returns an ActionDetailData that gathers the exercise
 * itself, completion stats with an avatar wall, a best record and a best-record insight holding a
 * defeat percent and a level distribution. isTimesCountType reads countType to tell whether
 * results are counted in times.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.home.DailyExerciseDataVideo;

import java.util.List;

public class ActionDetailEntity extends CommonResponse {

    /**
     * Avatar wall item; id has no getter, so only the avatar URL string is readable.
     */
    public static class UserAvatarWallEntity {
        private String avatar;
        private String id;

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * finishedUserCount is an int separate from users.size(); the users list is the avatar wall.
     */
    public static class StatsEntity {
        private int finishedUserCount;
        private List<UserAvatarWallEntity> users;

        public int getFinishedUserCount() {
            return finishedUserCount;
        }

        public List<UserAvatarWallEntity> getUsers() {
            return users;
        }
    }

    /**
     * This nested type shadows the top-level ExerciseEntity inside ActionDetailEntity, so the name
     * here resolves to this class, with its video and audio fields.
     */
    public static class ExerciseEntity {
        private String exerciseNameAudio;
        private String headPic;
        private String id;
        private String name;
        /**
         * Video model reused from the home package.
         */
        private DailyExerciseDataVideo video;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getExerciseNameAudio() {
            return exerciseNameAudio;
        }

        public DailyExerciseDataVideo getVideo() {
            return video;
        }
    }

    /**
     * recordValue is an int and date a string, and whether recordValue is a count or a duration is
     * not decided here.
     */
    public static class BestRecordEntity {
        private int recordValue;
        private String date;
        private String schema;

        public int getRecordValue() {
            return recordValue;
        }

        public String getDate() {
            return date;
        }

        public String getSchema() {
            return schema;
        }
    }

    /**
     * defeatPercent is an int, and distribution lists one DistributionEntity per level.
     */
    public static class BestRecordInsightEntity {
        private int defeatPercent;
        private List<DistributionEntity> distribution;

        public int getDefeatPercent() {
            return defeatPercent;
        }

        public List<DistributionEntity> getDistribution() {
            return distribution;
        }
    }

    /**
     * One level in the distribution; current marks the user's own level.
     */
    public static class DistributionEntity {
        private String levelLabel;
        private boolean current;
        /**
         * A double share for this level, returned unscaled.
         */
        private double proportion;

        public String getLevelLabel() {
            return levelLabel;
        }

        public boolean isCurrent() {
            return current;
        }

        public double getProportion() {
            return proportion;
        }
    }

    /**
     * Root of the payload; its nested entities are returned directly, so each may be null.
     */
    public static class ActionDetailData {
        private String id;
        private String countType;

        private ExerciseEntity exercise;
        private StatsEntity stats;
        private BestRecordEntity bestRecord;
        private BestRecordInsightEntity bestRecordInsight;

        public String getId() {
            return id;
        }

        public String getCountType() {
            return countType;
        }

        public ExerciseEntity getExercise() {
            return exercise;
        }

        public StatsEntity getStats() {
            return stats;
        }

        public BestRecordEntity getBestRecord() {
            return bestRecord;
        }

        public BestRecordInsightEntity getBestRecordInsight() {
            return bestRecordInsight;
        }

        /**
         * Compares without regard to case: "times" and "TIMES" both give true, while any other
         * value gives false.
         */
        public boolean isTimesCountType() {
            return countType.equalsIgnoreCase("times");
        }
    }

    private ActionDetailData data;

    public ActionDetailData getData() {
        return data;
    }
}

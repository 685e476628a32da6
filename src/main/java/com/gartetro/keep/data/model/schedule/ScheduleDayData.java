/*
 * Describes one day of a training plan: its type, coach texts, completion, calorie intake and the
 * workouts scheduled for it, with WorkoutsData as the entry for each workout. The three day*
 * methods classify the day from the dayType string, and getWorkouts guards its list while
 * getExtraWorkouts returns its list as stored.
 */
package com.gartetro.keep.data.model.schedule;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity;

import java.io.Serializable;
import java.util.List;

public class ScheduleDayData implements Serializable {

    private String date;
    /**
     * Matched case-insensitively by the day* methods; any other value makes all three of them
     * return false.
     */
    private String dayType; // 日类型: training(训练) rest(休息) leave(请假)
    private String coachGuide; // 教练贴士
    private String coachTip; // 动态提示
    private boolean today; // 是否是当天
    private boolean locked;
    private int normalCompletedPercent; // 普通动作完成度
    private JoinedWorkoutsEntity.DailyCalorieIntake dailyCalorieIntake;
    private List<WorkoutsData> workouts;
    private List<WorkoutsData> extraWorkouts;

    public String getDate() {
        return date;
    }

    public String getDayType() {
        return dayType;
    }

    public String getCoachGuide() {
        return coachGuide;
    }

    public String getCoachTip() {
        return coachTip;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isLocked() {
        return locked;
    }

    public JoinedWorkoutsEntity.DailyCalorieIntake getDailyCalorieIntake() {
        return dailyCalorieIntake;
    }

    /**
     * Unlike getExtraWorkouts, the field goes through CollectionUtils.nonNull before it is
     * returned, because the field is null whenever the JSON has no workouts key.
     */
    public List<WorkoutsData> getWorkouts() {
        return CollectionUtils.nonNull(workouts);
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so a null dayType gives false instead of
     * throwing, and "Rest" or "REST" also count as a rest day.
     */
    public boolean dayOff() {
        return "rest".equalsIgnoreCase(dayType);
    }

    public boolean dayLeave() {
        return "leave".equalsIgnoreCase(dayType);
    }

    public boolean dayTraining() {
        return "training".equalsIgnoreCase(dayType);
    }

    public int getNormalCompletedPercent() {
        return normalCompletedPercent;
    }

    /**
     * Returned as stored, so this is null when the response has no extraWorkouts key.
     */
    public List<WorkoutsData> getExtraWorkouts() {
        return extraWorkouts;
    }

    public static class WorkoutsData implements Serializable {
        private String id;
        private String name;
        private String schema;
        private String picture;
        private int duration;
        private int calorie;
        private int difficulty;
        private boolean completed; // 是否完成
        /**
         * Being transient, Gson skips it by default and Java serialization drops it, so it is
         * false after parsing or deserializing until setLocked is called.
         */
        private transient boolean locked; // 非持久化数据

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchema() {
            return schema;
        }

        public String getPicture() {
            return picture;
        }

        public int getDuration() {
            return duration;
        }

        public int getCalorie() {
            return calorie;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public boolean isCompleted() {
            return completed;
        }
    }
}

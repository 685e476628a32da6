/*
 * Defines the pieces of a log detail view: a header with duration, calorie, a show flag and two
 * date forms; a content item wrapping one log entry; and two classes with no fields that serve
 * only as type markers for empty and divider entries.
 */
package com.gartetro.keep.data.model.person;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.common.utils.DateUtils3;

public class DataCenterLogDetailWrapper {

    public static class LogDetailHeaderContent {
        private int duration;
        private int calorie;
        /**
         * Paired with setShowData and isShowData; defaults to false.
         */
        private boolean isShowData;
        private String date;
        private String dateV2;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setShowData(boolean showData) {
            isShowData = showData;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getDuration() {
            return duration;
        }

        public int getCalorie() {
            return calorie;
        }

        public boolean isShowData() {
            return isShowData;
        }

        /**
         * Prefers dateV2, reformatting it from the yyyyMMdd pattern to MMM dd through DateUtils3;
         * if dateV2 is null or empty, it falls back to date formatted by DateUtils2; if both are
         * null or empty, it returns an empty string.
         */
        public String getDisplayDate() {
            String displayDate = "";
            if (!TextUtils.isEmpty(dateV2)) {
                displayDate = DateUtils3.INSTANCE.convertDatePattern(dateV2, "yyyyMMdd", "MMM dd");
            } else if (!TextUtils.isEmpty(date)) {
                displayDate = DateUtils2.formatChineseDate(date);
            }
            return displayDate;
        }

    }

    public static class LogDetailContent {
        /**
         * Holds one log entry as is, with no copy; its type decides which payload a reader should
         * use.
         */
        private DataCenterLogDetailEntity.RecordsEntity.LogsEntity logDetail;

        public void setLogDetail(DataCenterLogDetailEntity.RecordsEntity.LogsEntity logDetail) {
            this.logDetail = logDetail;
        }

        public DataCenterLogDetailEntity.RecordsEntity.LogsEntity getLogDetail() {
            return logDetail;
        }
    }

    public static class LogDetailEmptyView {
    }

    public static class LogDetailDivider {
    }
}

// Stand-in for Google Fit (play-services-fitness), not the real library: where data points come from.
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final String streamName;

    private DataSource(DataType dataType, String streamName) {
        this.dataType = dataType;
        this.streamName = streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getStreamName() {
        return streamName;
    }

    public static final class Builder {
        private DataType dataType;
        private String streamName = "";

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        /**
         * The type is dropped here, so raw and derived sources look alike, unlike Google Fit,
         * which keeps it.
         */
        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            return new DataSource(dataType, streamName);
        }
    }
}

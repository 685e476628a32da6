// Stand-in for Google Fit (play-services-fitness), not the real library: what a history read asks for.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final Builder builder;

    private DataReadRequest(Builder builder) {
        this.builder = builder;
    }

    public List<DataType> getDataTypes() {
        return builder.dataTypes;
    }

    public List<DataType> getAggregatedDataTypes() {
        return builder.aggregated;
    }

    /** The output type of each aggregated type, in the same order. */
    public List<DataType> getAggregatedOutputTypes() {
        return builder.outputs;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(builder.startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(builder.endMillis, TimeUnit.MILLISECONDS);
    }

    /** The time bucket length; 0 when bucketed by activity segment. */
    public long getBucketDurationMillis() {
        return builder.bucketMillis;
    }

    public int getLimit() {
        return builder.limit;
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<DataType> aggregated = new ArrayList<>();
        private final List<DataType> outputs = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;
        private int limit;

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataType input, DataType output) {
            aggregated.add(input);
            outputs.add(output);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        /**
         * minDuration is ignored here; Google Fit leaves segments shorter than it out of the
         * buckets.
         */
        public Builder bucketByActivitySegment(int minDuration, TimeUnit unit) {
            bucketMillis = 0;
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * No checks here; Google Fit's build() rejects a request with no valid time range, or one
         * that aggregates without a bucketing strategy.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}

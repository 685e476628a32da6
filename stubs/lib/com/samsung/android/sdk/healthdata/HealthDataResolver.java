// Stand-in for the Samsung Health Data SDK 1.4, not the real library: reads (raw or summed per time
// group), aggregates and inserts Samsung Health's records.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HealthDataResolver {

    /**
     * Both arguments are ignored, and listeners here get results on the main looper (see
     * HealthResultHolder), unlike the SDK, which delivers them through the given handler.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        HealthDataStore.add(request.dataType, request.data);
        return new HealthResultHolder<>(new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, request.data.size()));
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        List<HealthData> rows = new ArrayList<>();
        for (HealthData record : HealthDataStore.records(request.dataType)) {
            long time = record.getLong(request.timeProperty);
            if (time >= request.start && time < request.end) {
                HealthData row = new HealthData();
                for (String property : request.properties) {
                    row.values.put(property, record.values.get(property));
                }
                rows.add(row);
            }
        }
        return new HealthResultHolder<>(new ReadResult(rows));
    }

    /** Sums each function's property over the records of each time group (one hour: "yyyy-MM-dd HH"). */
    public HealthResultHolder<AggregateResult> aggregate(AggregateRequest request) {
        SimpleDateFormat format = new SimpleDateFormat(request.groupUnit == AggregateRequest.TimeGroupUnit.HOURLY ? "yyyy-MM-dd HH" : "yyyy-MM-dd", Locale.US);
        TreeMap<String, HealthData> groups = new TreeMap<>();
        for (HealthData record : HealthDataStore.records(request.dataType)) {
            long time = record.getLong(request.groupProperty);
            if (time < request.start || time >= request.end) {
                continue;
            }
            String group = format.format(new Date(time));
            HealthData row = groups.get(group);
            if (row == null) {
                row = new HealthData();
                row.putString(request.groupAlias, group);
                groups.put(group, row);
            }
            for (Map.Entry<String, String> function : request.sums.entrySet()) {
                row.putFloat(function.getValue(), row.getFloat(function.getValue()) + record.getFloat(function.getKey()));
            }
        }
        List<HealthData> rows = new ArrayList<>(groups.values());
        if (request.order == SortOrder.DESC) {
            java.util.Collections.reverse(rows);
        }
        return new HealthResultHolder<>(new AggregateResult(rows));
    }

    public enum SortOrder {
        ASC, DESC
    }

    public static class InsertRequest {
        final String dataType;
        final List<HealthData> data = new ArrayList<>();

        InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addData(HealthData record) {
            data.add(record);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }

    public static class ReadRequest {
        final String dataType;
        final String[] properties;
        final String timeProperty;
        final long start;
        final long end;

        ReadRequest(Builder builder) {
            dataType = builder.dataType;
            properties = builder.properties;
            timeProperty = builder.timeProperty;
            start = builder.start;
            end = builder.end;
        }

        public static class Builder {
            private String dataType;
            private String[] properties = new String[0];
            private String timeProperty;
            private long start = Long.MIN_VALUE;
            private long end = Long.MAX_VALUE;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setProperties(String[] properties) {
                this.properties = properties;
                return this;
            }

            /**
             * offsetProperty is ignored, and the range is tested on the raw time value, unlike the
             * SDK, which filters on local time (time plus offset).
             */
            public Builder setLocalTimeRange(String timeProperty, String offsetProperty, long start, long end) {
                this.timeProperty = timeProperty;
                this.start = start;
                this.end = end;
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(this);
            }
        }
    }

    public static class AggregateRequest {
        final String dataType;
        final Map<String, String> sums;
        final TimeGroupUnit groupUnit;
        final String groupProperty;
        final String groupAlias;
        final long start;
        final long end;
        final SortOrder order;

        AggregateRequest(Builder builder) {
            dataType = builder.dataType;
            sums = builder.sums;
            groupUnit = builder.groupUnit;
            groupProperty = builder.groupProperty;
            groupAlias = builder.groupAlias;
            start = builder.start;
            end = builder.end;
            order = builder.order;
        }

        public enum AggregateFunction {
            SUM
        }

        public enum TimeGroupUnit {
            HOURLY, DAILY
        }

        public static class Builder {
            private String dataType;
            private final Map<String, String> sums = new TreeMap<>();
            private TimeGroupUnit groupUnit = TimeGroupUnit.DAILY;
            private String groupProperty;
            private String groupAlias;
            private long start = Long.MIN_VALUE;
            private long end = Long.MAX_VALUE;
            private SortOrder order = SortOrder.ASC;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            /**
             * function is ignored, so every function sums, and a second function on the same
             * property replaces the first alias. The SDK also has MIN, MAX, AVG and COUNT.
             */
            public Builder addFunction(AggregateFunction function, String property, String alias) {
                sums.put(property, alias);
                return this;
            }

            /**
             * amount and offsetProperty are ignored, so groups are one hour or one day in the
             * JVM's default time zone, unlike the SDK, which groups by amount units of local time.
             */
            public Builder setTimeGroup(TimeGroupUnit unit, int amount, String timeProperty, String offsetProperty, String alias) {
                groupUnit = unit;
                groupProperty = timeProperty;
                groupAlias = alias;
                return this;
            }

            /**
             * Both property arguments are ignored, and the range is tested on the property given
             * to setTimeGroup.
             */
            public Builder setLocalTimeRange(String timeProperty, String offsetProperty, long start, long end) {
                this.start = start;
                this.end = end;
                return this;
            }

            /**
             * alias is ignored, and rows come in group-key order, reversed for DESC.
             */
            public Builder setSort(String alias, SortOrder order) {
                this.order = order;
                return this;
            }

            public AggregateRequest build() {
                return new AggregateRequest(this);
            }
        }
    }

    /** Rows of a read. */
    public static class ReadResult extends HealthResultHolder.BaseResult implements Iterable<HealthData>, Closeable {
        private final List<HealthData> rows;

        ReadResult(List<HealthData> rows) {
            super(STATUS_SUCCESSFUL, rows.size());
            this.rows = rows;
        }

        @Override
        public Iterator<HealthData> iterator() {
            return rows.iterator();
        }

        @Override
        public void close() {
        }
    }

    /** Rows of an aggregate, one per time group. */
    public static class AggregateResult extends HealthResultHolder.BaseResult implements Iterable<HealthData>, Closeable {
        private final List<HealthData> rows;

        AggregateResult(List<HealthData> rows) {
            super(STATUS_SUCCESSFUL, rows.size());
            this.rows = rows;
        }

        @Override
        public Iterator<HealthData> iterator() {
            return rows.iterator();
        }

        @Override
        public void close() {
        }
    }
}

// Stand-in for Google Fit (play-services-fitness), not the real library: a reading over a time interval.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final Map<Field, Value> values = new HashMap<>();
    private long startMillis;
    private long endMillis;

    DataPoint(DataType dataType) {
        this.dataType = dataType;
        for (Field field : dataType.getFields()) {
            values.put(field, new Value());
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * A field that is not in the point's type gives null in this stub, unlike Google Fit, which
     * throws IllegalArgumentException.
     */
    public Value getValue(Field field) {
        return values.get(field);
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
        return this;
    }

    public DataPoint setTimestamp(long time, TimeUnit unit) {
        return setTimeInterval(time, time, unit);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** Sums (or, for a heart-rate summary, averages and spans) points into one point of the set's type. */
    public static DataPoint aggregate(DataSet set, List<DataPoint> points, long from, long to) {
        // Google Fit's DataPoint has no such static method; there the history read computes
        // aggregates.
        DataPoint total = set.createDataPoint().setTimeInterval(from, to, TimeUnit.MILLISECONDS);
        if (set.getDataType().equals(DataType.AGGREGATE_HEART_RATE_SUMMARY)) {
            float sum = 0;
            float max = Float.MIN_VALUE;
            float min = Float.MAX_VALUE;
            for (DataPoint point : points) {
                float bpm = point.getValue(Field.FIELD_BPM).asFloat();
                sum += bpm;
                max = Math.max(max, bpm);
                min = Math.min(min, bpm);
            }
            total.getValue(Field.FIELD_AVERAGE).setFloat(sum / points.size());
            total.getValue(Field.FIELD_MAX).setFloat(max);
            total.getValue(Field.FIELD_MIN).setFloat(min);
        } else {
            for (Field field : set.getDataType().getFields()) {
                float sum = 0;
                for (DataPoint point : points) {
                    Value value = point.getValue(field);
                    sum += value == null ? 0 : value.asFloat();
                }
                total.getValue(field).setFloat(sum);
            }
        }
        return total;
    }
}

// Stand-in for Google Fit (play-services-fitness), not the real library: reads (raw or aggregated in
// time buckets) and writes the device's fitness store.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each call here returns a Task already finished by Tasks.forResult and works on the in-memory
 * store, whereas Google Fit's history calls finish later, once Google Play services answers.
 */
public class HistoryClient {

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (FitStore.class) {
            FitStore.points.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    /** Today's total of a delta type, from local midnight until now. */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        DataType aggregate = DataType.aggregateOf(dataType);
        DataSet total = DataSet.create(new DataSource.Builder().setDataType(aggregate).setType(DataSource.TYPE_DERIVED).build());
        List<DataPoint> points = FitStore.read(dataType, midnight.getTimeInMillis(), System.currentTimeMillis() + 1);
        if (!points.isEmpty()) {
            total.add(DataPoint.aggregate(total, points, midnight.getTimeInMillis(), System.currentTimeMillis()));
        }
        return Tasks.forResult(total);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            DataSet set = DataSet.create(new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_RAW).build());
            List<DataPoint> points = FitStore.read(type, start, end);
            for (int i = 0; i < points.size() && (request.getLimit() <= 0 || i < request.getLimit()); i++) {
                // With a limit the newest points are given.
                set.add(points.get(request.getLimit() > 0 ? points.size() - 1 - i : i));
            }
            dataSets.add(set);
        }
        List<Bucket> buckets = new ArrayList<>();
        for (int i = 0; i < request.getAggregatedDataTypes().size(); i++) {
            DataType input = request.getAggregatedDataTypes().get(i);
            DataType output = request.getAggregatedOutputTypes().get(i);
            List<DataPoint> points = FitStore.read(input, start, end);
            if (request.getBucketDurationMillis() > 0) {
                for (long from = start; from < end; from += request.getBucketDurationMillis()) {
                    long to = Math.min(end, from + request.getBucketDurationMillis());
                    buckets.add(bucket(output, select(points, from, to), from, to, null));
                }
            } else {
                // By activity segment: one bucket for each stored point (a segment's own total).
                for (DataPoint point : points) {
                    List<DataPoint> one = new ArrayList<>();
                    one.add(point);
                    // Unlike Google Fit, which splits the range by the stored activity segments
                    // and sets each bucket's activity, this stub makes one bucket for each stored
                    // point of the input type, with a null activity.
                    buckets.add(bucket(output, one, point.getStartTime(TimeUnit.MILLISECONDS), point.getEndTime(TimeUnit.MILLISECONDS), null));
                }
            }
        }
        return Tasks.forResult(new DataReadResponse(dataSets, buckets));
    }

    private static List<DataPoint> select(List<DataPoint> points, long from, long to) {
        List<DataPoint> selected = new ArrayList<>();
        for (DataPoint point : points) {
            long time = point.getEndTime(TimeUnit.MILLISECONDS);
            if (time >= from && time < to) {
                selected.add(point);
            }
        }
        return selected;
    }

    private static Bucket bucket(DataType output, List<DataPoint> points, long from, long to, String activity) {
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(output).setType(DataSource.TYPE_DERIVED).build());
        if (!points.isEmpty()) {
            set.add(DataPoint.aggregate(set, points, from, to));
        }
        return new Bucket(from, to, activity, set);
    }
}

// Stand-in for Google Fit (play-services-fitness), not the real library: the device's fitness data
// (data points by type, sessions, goals) that the clients read and write.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

final class FitStore {
    static final List<DataPoint> points = new ArrayList<>();
    static final List<Session> sessions = new ArrayList<>();
    static final List<Goal> goals = new ArrayList<>();

    private FitStore() {
    }

    /** The stored points of a type whose end lies in [start, end), oldest first. */
    static synchronized List<DataPoint> read(DataType type, long start, long end) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint point : points) {
            long time = point.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS);
            if (point.getDataType().equals(type) && time >= start && time < end) {
                found.add(point);
            }
        }
        found.sort((a, b) -> Long.compare(a.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS), b.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS)));
        return found;
    }
}

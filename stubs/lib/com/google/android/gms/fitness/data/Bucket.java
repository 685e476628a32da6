// Stand-in for Google Fit (play-services-fitness), not the real library: aggregated data of one time
// span (or one activity segment).
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * getDataSets always gives one data set here, while a Google Fit bucket holds one per aggregated
 * data type.
 */
public final class Bucket {
    private final long startMillis;
    private final long endMillis;
    private final String activity;
    private final DataSet dataSet;

    public Bucket(long startMillis, long endMillis, String activity, DataSet dataSet) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.activity = activity;
        this.dataSet = dataSet;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return Collections.singletonList(dataSet);
    }
}

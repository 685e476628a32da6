// Stand-in for Google Fit (play-services-fitness), not the real library: stores sessions and their data.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {

    public Task<Void> insertSession(SessionInsertRequest request) {
        synchronized (FitStore.class) {
            FitStore.sessions.add(request.getSession());
            for (DataSet set : request.getDataSets()) {
                FitStore.points.addAll(set.getDataPoints());
            }
        }
        return Tasks.forResult(null);
    }
}

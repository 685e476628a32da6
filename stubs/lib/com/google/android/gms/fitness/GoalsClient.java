// Stand-in for Google Fit (play-services-fitness), not the real library: the goals set in the device's Fit app.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.fitness.request.GoalsReadRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class GoalsClient {

    public Task<List<Goal>> readCurrentGoals(GoalsReadRequest request) {
        List<Goal> goals = new ArrayList<>();
        synchronized (FitStore.class) {
            for (Goal goal : FitStore.goals) {
                if (request.getDataTypes().contains(goal.getDataType())) {
                    goals.add(goal);
                }
            }
        }
        return Tasks.forResult(goals);
    }
}

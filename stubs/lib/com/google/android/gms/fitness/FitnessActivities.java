// Stand-in for Google Fit (play-services-fitness), not the real library: activity names.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String YOGA = "yoga";
    public static final String MEDITATION = "meditation";
    public static final String STRENGTH_TRAINING = "strength_training";

    private FitnessActivities() {
    }
}

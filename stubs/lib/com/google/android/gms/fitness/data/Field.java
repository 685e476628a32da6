// Stand-in for Google Fit (play-services-fitness), not the real library: the fields of data points.
package com.google.android.gms.fitness.data;

/**
 * Fields carry only a name here; Google Fit's fields also carry an int or float format.
 */
public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_ACTIVITY = new Field("activity");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_AVERAGE = new Field("average");
    public static final Field FIELD_MAX = new Field("max");
    public static final Field FIELD_MIN = new Field("min");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for Google Fit (play-services-fitness), not the real library: a metric goal with its recurrence.
package com.google.android.gms.fitness.data;

public final class Goal {
    private final DataType dataType;
    private final Recurrence recurrence;
    private final MetricObjective objective;

    /**
     * This constructor is public in the stub, while Google Fit gives goals only through
     * readCurrentGoals.
     */
    public Goal(DataType dataType, int recurrenceUnit, double value) {
        this.dataType = dataType;
        this.recurrence = new Recurrence(recurrenceUnit);
        this.objective = new MetricObjective(value);
    }

    public DataType getDataType() {
        return dataType;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public MetricObjective getMetricObjective() {
        return objective;
    }

    public static final class Recurrence {
        public static final int UNIT_DAY = 1;
        public static final int UNIT_WEEK = 2;
        private final int unit;

        Recurrence(int unit) {
            this.unit = unit;
        }

        public int getUnit() {
            return unit;
        }
    }

    public static final class MetricObjective {
        private final double value;

        MetricObjective(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}

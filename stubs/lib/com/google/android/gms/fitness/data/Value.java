// Stand-in for Google Fit (play-services-fitness), not the real library: one field's value.
package com.google.android.gms.fitness.data;

public final class Value {
    private float value;

    public int asInt() {
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    public void setFloat(float value) {
        this.value = value;
    }

    public void setInt(int value) {
        this.value = value;
    }
}

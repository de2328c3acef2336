package com.github.mikephil.charting.components;

/**
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls. The left axis sets the value range of bar and
 * line charts and its labels are drawn; the right axis is only kept.
 */
public class YAxis {

    private boolean mEnabled = true;
    private boolean mStartAtZero = true;
    private float mAxisMinValue = Float.NaN;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }

    /** NaN when not set. */
    public float getAxisMinValue() {
        return mAxisMinValue;
    }
}

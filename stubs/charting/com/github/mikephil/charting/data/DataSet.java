package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. Shared base of the pie, bar and line data sets: the
 * entries, the label and the resolved colours (reused in turn when there are fewer than entries).
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> mYVals;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();

    protected DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.rgb(140, 234, 255) : mColors.get(index % mColors.size());
    }
}

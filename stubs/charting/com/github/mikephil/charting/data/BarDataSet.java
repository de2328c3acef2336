package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. setColors takes already resolved colours.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Share of each bar's column (percent) left empty. */
    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }
}

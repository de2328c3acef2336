package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. Shared base of PieData, BarData and LineData: the x
 * labels and the one data set every chart in the app uses.
 */
public abstract class ChartData<D extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final D mDataSet;

    protected ChartData(List<String> xVals, D dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public D getDataSet() {
        return mDataSet;
    }
}

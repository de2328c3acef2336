package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}

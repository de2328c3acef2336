package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }
}

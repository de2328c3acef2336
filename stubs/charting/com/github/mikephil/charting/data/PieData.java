package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. The value text settings are passed on to the data
 * set.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        getDataSet().mValueFormatter = formatter;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        getDataSet().mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        getDataSet().setValueTextColor(color);
    }
}

package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart
 * v2.1 line), written for this app with only the members the app calls: a chart calls it when
 * tapped.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}

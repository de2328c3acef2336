package com.github.mikephil.charting.data;

/**
 * Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls: an Entry drawn as a bar.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}

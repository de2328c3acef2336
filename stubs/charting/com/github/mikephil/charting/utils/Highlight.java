package com.github.mikephil.charting.utils;

/**
 * Stand-in for com.github.mikephil.charting.utils.Highlight (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls: which entry (x index) of which data set is
 * selected.
 */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }
}

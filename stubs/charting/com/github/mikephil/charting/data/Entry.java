package com.github.mikephil.charting.data;

/**
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart v2.1 line), written for this
 * app with only the members the app calls: one value and the index of its x label.
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls. Labels are always drawn below the chart;
 * position, grid lines and label spacing are kept but not used.
 */
public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition;
    private boolean mDrawGridLines = true;
    private int mLabelsToSkip = 0;
    private int mSpaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Number of labels left out between two drawn ones. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }
}

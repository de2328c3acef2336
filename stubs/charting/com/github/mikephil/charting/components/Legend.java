package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls. PieChart draws it as a column of colour boxes
 * and x labels right of the pie; sizes are in dp. The position and y offset are kept but not used.
 */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER
    }

    private boolean mEnabled = true;
    private LegendPosition mPosition;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mYOffset = 0f;
    private float mTextSize = 9f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }
}

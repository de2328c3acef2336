package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. setColors takes colour RESOURCE ids and resolves
 * them through the given Context. Value text size and formatter are set through PieData.
 */
public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;
    private int mValueTextColor = Color.BLACK;
    private boolean mDrawValues = true;
    float mValueTextSize = 13f;
    ValueFormatter mValueFormatter;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    /** How far (dp) a selected slice sticks out. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setColors(int[] colorResIds, Context c) {
        mColors = new ArrayList<>();
        for (int id : colorResIds) {
            mColors.add(c.getResources().getColor(id));
        }
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}

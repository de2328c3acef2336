package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls. setColors takes already resolved colours; the
 * line uses the first. The fill colour is kept but not drawn (filling is off, as in the library's
 * default).
 */
public class LineDataSet extends DataSet<Entry> {

    private int mFillColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mCircleColorHole = Color.WHITE;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public int getCircleColorHole() {
        return mCircleColorHole;
    }
}

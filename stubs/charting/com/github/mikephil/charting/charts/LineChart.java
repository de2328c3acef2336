package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls. Draws the entries as a line in the data set's
 * first colour, with a circle (and circle hole) at each point.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getColor(0));
        for (int i = 1; i < entries.size(); i++) {
            Entry a = entries.get(i - 1), b = entries.get(i);
            canvas.drawLine(xCenter(a.getXIndex()), yPixel(a.getVal()), xCenter(b.getXIndex()), yPixel(b.getVal()), mPaint);
        }
        for (Entry e : entries) {
            float x = xCenter(e.getXIndex()), y = yPixel(e.getVal());
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, dp(3f), mPaint);
            mPaint.setColor(set.getCircleColorHole());
            canvas.drawCircle(x, y, dp(1.5f), mPaint);
        }
    }
}

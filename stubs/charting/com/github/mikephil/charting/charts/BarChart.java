package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. Draws one bar per entry from the zero line (or the
 * nearest edge of the value range) in the data set's colours, with its value above it.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getYVals();
        float halfWidth = mContent.width() / columns() * (1f - set.getBarSpacePercent() / 100f) / 2f;
        float base = yPixel(Math.max(mBottom, Math.min(mTop, 0f)));
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float x = xCenter(e.getXIndex());
            float y = yPixel(e.getVal());
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x - halfWidth, Math.min(y, base), x + halfWidth, Math.max(y, base), mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(VALUE_FORMAT.format(e.getVal()), x, y < base ? y - dp(3f) : y + mPaint.getTextSize(), mPaint);
        }
    }
}

/*
 * Lays out the plot area from the data's value range on every draw and every tap, paints the grid
 * background, left-axis grid lines and labels and the x labels, then hands the entries to the
 * subclass's drawData. The right axis is returned by getAxisRight but never read while drawing,
 * unlike MPAndroidChart, which draws a right axis unless it is disabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart v2.1 line),
 * written for this app with only the members the app calls. Shared base of BarChart and LineChart:
 * one column per x label, value range from the left axis, grid background, left axis labels and x
 * labels. Zoom and scale settings are kept only (the chart never zooms); animateY only redraws.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.00");

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mScaleEnabled = true;
    /** Plot area and the values at its bottom and top edges, set by layoutContent. */
    protected final RectF mContent = new RectF();
    protected float mBottom;
    protected float mTop;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    protected int columns() {
        return Math.max(1, mData.getXVals().size());
    }

    protected float xCenter(int xIndex) {
        return mContent.left + mContent.width() * (xIndex + 0.5f) / columns();
    }

    protected float yPixel(float value) {
        return mContent.bottom - (value - mBottom) / (mTop - mBottom) * mContent.height();
    }

    private void layoutContent() {
        List<? extends Entry> entries = mData.getDataSet().getYVals();
        float min = 0f, max = 1f;
        for (int i = 0; i < entries.size(); i++) {
            float v = entries.get(i).getVal();
            min = i == 0 ? v : Math.min(min, v);
            max = i == 0 ? v : Math.max(max, v);
        }
        if (mAxisLeft.isStartAtZeroEnabled()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float span = max > min ? max - min : 1f;
        mTop = max + span * 0.1f;
        if (!Float.isNaN(mAxisLeft.getAxisMinValue())) {
            mBottom = Math.min(mAxisLeft.getAxisMinValue(), mTop - 1f);
        } else {
            mBottom = mAxisLeft.isStartAtZeroEnabled() ? min : min - span * 0.1f;
        }
        mPaint.setTextSize(dp(10f));
        float left = dp(8f);
        if (mAxisLeft.isEnabled()) {
            left += Math.max(mPaint.measureText(VALUE_FORMAT.format(mTop)), mPaint.measureText(VALUE_FORMAT.format(mBottom)));
        }
        mContent.set(left, dp(16f), getWidth() - dp(8f), getHeight() - mPaint.getFontSpacing() - dp(6f));
    }

    /** Draws the entries into mContent, after the background and labels. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        layoutContent();
        mPaint.setColor(mGridBackgroundColor);
        canvas.drawRect(mContent, mPaint);
        float textShift = mPaint.getTextSize() / 3f;
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float value = mBottom + (mTop - mBottom) * i / 4f;
                float y = yPixel(value);
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(VALUE_FORMAT.format(value), mContent.left - dp(4f), y + textShift, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
        List<String> labels = mData.getXVals();
        for (int i = 0; i < labels.size(); i += mXAxis.getLabelsToSkip() + 1) {
            canvas.drawText(labels.get(i), xCenter(i), getHeight() - dp(4f), mPaint);
        }
        drawData(canvas);
    }

    @Override
    protected Entry entryAt(float x, float y) {
        layoutContent();
        if (!mContent.contains(x, y)) {
            return null;
        }
        int column = (int) ((x - mContent.left) / mContent.width() * columns());
        for (Entry e : mData.getDataSet().getYVals()) {
            if (e.getXIndex() == column) {
                return e;
            }
        }
        return null;
    }
}

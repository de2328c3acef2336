package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. Shared base View of PieChart, BarChart and
 * LineChart: keeps the data, legend and settings, and on a tap (ACTION_UP) finds the entry under
 * the finger and calls the listener's onValueSelected, or onNothingSelected when no entry is there.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight[] mHighlighted;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription = "";
    private boolean mHighlightEnabled = true;
    private OnChartValueSelectedListener mListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /** Null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** The entry drawn at (x, y), or null. Only called when there is data. */
    protected abstract Entry entryAt(float x, float y);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !mHighlightEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry e = entryAt(event.getX(), event.getY());
            if (e == null) {
                highlightValues(null);
                mListener.onNothingSelected();
            } else {
                Highlight h = new Highlight(e.getXIndex(), 0);
                highlightValues(new Highlight[]{h});
                mListener.onValueSelected(e, 0, h);
            }
        }
        return true;
    }
}

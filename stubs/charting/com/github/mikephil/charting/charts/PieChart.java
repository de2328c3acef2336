/*
 * Lays out the pie left of the legend column on every draw and every tap, then walks the entries
 * clockwise from the rotation angle, each slice taking 360 × |value| / total degrees, both to draw
 * the slices and to map a tap's angle back to its entry. Unlike MPAndroidChart, which paints the
 * hole and a transparent circle around it and can write the x labels on the slices, this stub
 * leaves the hole unfilled and draws neither of the others, so setHoleColorTransparent,
 * setTransparentCircleRadius and setDrawSliceText change nothing here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls. Draws the slices (with an optional hole, the centre
 * text, the slice values and the legend column on the right); a selected slice sticks out by the
 * data set's selection shift. spin only redraws; rotation by touch is not done.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawSliceText = true;
    private boolean mDrawCenterText = true;
    private String mCenterText;
    private float mCenterTextSize = 12f;
    private final RectF mOuter = new RectF();
    private final RectF mInner = new RectF();
    private final Path mPath = new Path();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    private static float total(List<Entry> entries) {
        float total = 0f;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        return total;
    }

    /** Places the pie left of the legend column; returns the column's left edge. */
    private float layoutPie() {
        List<Entry> entries = mData.getDataSet().getYVals();
        List<String> labels = mData.getXVals();
        float legendLeft = getWidth();
        if (mLegend.isEnabled()) {
            mPaint.setTextSize(dp(mLegend.getTextSize()));
            float widest = 0f;
            for (int i = 0; i < entries.size() && i < labels.size(); i++) {
                widest = Math.max(widest, mPaint.measureText(labels.get(i)));
            }
            legendLeft -= widest + dp(8f + 5f + 2 * mLegend.getXEntrySpace());
        }
        float r = Math.max(0f, Math.min(legendLeft, getHeight()) / 2f - dp(mData.getDataSet().getSelectionShift()));
        float cx = legendLeft / 2f, cy = getHeight() / 2f;
        mOuter.set(cx - r, cy - r, cx + r, cy + r);
        float hole = mDrawHole ? r * mHoleRadius / 100f : 0f;
        mInner.set(cx - hole, cy - hole, cx + hole, cy + hole);
        return legendLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = total(entries);
        float legendLeft = layoutPie();
        float cx = mOuter.centerX(), cy = mOuter.centerY();
        int selected = mHighlighted == null || mHighlighted.length == 0 ? -1 : mHighlighted[0].getXIndex();

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        float angle = mRotationAngle;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = 360f * Math.abs(e.getVal()) / total;
            RectF outer = new RectF(mOuter);
            if (e.getXIndex() == selected) {
                outer.inset(-dp(set.getSelectionShift()), -dp(set.getSelectionShift()));
            }
            float start = angle + set.getSliceSpace() / 2f;
            float drawn = Math.min(359.9f, Math.max(0f, sweep - set.getSliceSpace()));
            mPath.reset();
            mPath.arcTo(outer, start, drawn);
            if (mInner.width() > 0) {
                mPath.arcTo(mInner, start + drawn, -drawn);
            } else {
                mPath.lineTo(cx, cy);
            }
            mPath.close();
            mPaint.setColor(set.getColor(i));
            canvas.drawPath(mPath, mPaint);

            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
                String text = set.getValueFormatter() == null ? String.valueOf(value)
                        : set.getValueFormatter().getFormattedValue(value);
                double mid = Math.toRadians(angle + sweep / 2f);
                float textR = (mOuter.width() + mInner.width()) / 4f;
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(text, cx + (float) Math.cos(mid) * textR,
                        cy + (float) Math.sin(mid) * textR + mPaint.getTextSize() / 3f, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole && mDrawCenterText && mCenterText != null) {
            mPaint.setTextSize(dp(mCenterTextSize));
            mPaint.setColor(Color.BLACK);
            String[] lines = mCenterText.split("\n");
            float lineHeight = mPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f + mPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += lineHeight;
            }
        }

        if (mLegend.isEnabled()) {
            List<String> labels = mData.getXVals();
            int n = Math.min(labels.size(), entries.size());
            float box = dp(8f);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(dp(mLegend.getTextSize()));
            float rowHeight = mPaint.getFontSpacing() + dp(mLegend.getYEntrySpace());
            float x = legendLeft + dp(mLegend.getXEntrySpace());
            float y = (getHeight() - rowHeight * n) / 2f;
            for (int i = 0; i < n; i++) {
                float mid = y + rowHeight / 2f;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, mid - box / 2f, x + box, mid + box / 2f, mPaint);
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(labels.get(i), x + box + dp(5f), mid + mPaint.getTextSize() / 3f, mPaint);
                y += rowHeight;
            }
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        List<Entry> entries = mData.getDataSet().getYVals();
        float total = total(entries);
        layoutPie();
        double dist = Math.hypot(x - mOuter.centerX(), y - mOuter.centerY());
        if (total <= 0 || dist > mOuter.width() / 2f || dist < mInner.width() / 2f) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - mOuter.centerY(), x - mOuter.centerX())) - mRotationAngle;
        angle = (angle % 360f + 360f) % 360f;
        for (Entry e : entries) {
            angle -= 360f * Math.abs(e.getVal()) / total;
            if (angle < 0) {
                return e;
            }
        }
        return null;
    }
}

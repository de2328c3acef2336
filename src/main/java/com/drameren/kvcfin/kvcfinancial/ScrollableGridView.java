package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the portfolio pages (Portfolio_Family, Portfolio_Assets, Portfolio_AMC,
 * Portfolio_Member_*) and of the distributor's business pages, declared in their layouts, which sit
 * inside a scrolling page. It is as tall as all its rows, so the page scrolls rather than the grid.
 */
public class ScrollableGridView extends GridView {

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a spec can carry, as AT_MOST, lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

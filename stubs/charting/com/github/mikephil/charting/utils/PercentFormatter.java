package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/**
 * Stand-in for com.github.mikephil.charting.utils.PercentFormatter (MPAndroidChart v2.1 line),
 * written for this app with only the members the app calls: formats 12.345f as "12.3 %".
 */
public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}

package com.github.mikephil.charting.utils;

/**
 * Stand-in for com.github.mikephil.charting.utils.ValueFormatter (MPAndroidChart v2.1 line),
 * written for this app with only the members the app calls: turns a slice value into its label
 * text.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}

package com.github.mikephil.charting.animation;

/**
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart v2.1 line), written
 * for this app with only the members the app calls: the EasingOption passed to PieChart.spin.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutCirc
    }
}

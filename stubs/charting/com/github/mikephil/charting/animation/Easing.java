/*
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart v2.1 line), written for
 * this app with only the members the app calls: the EasingOption passed to PieChart.spin.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutCirc
    }
}

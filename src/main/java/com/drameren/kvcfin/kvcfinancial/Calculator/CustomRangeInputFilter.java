/*
 * Keeps an edited field's numeric value within a range by checking the text an edit would produce
 * before it is applied.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomRangeInputFilter implements InputFilter {
    private double minValue;
    private double maxValue;

    // Initialize minimum and maximum values
    public CustomRangeInputFilter(double minValue, double maxValue){
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try{
            // Remove the string out of destination that is to be replaced
            String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // Add the new string in
            newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length());
            double input = Double.parseDouble(newVal);

            // Check if entered input is in specified range
            if(isInRange(minValue, maxValue, input))
                return null;
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return "";
    }

    private boolean isInRange(double a, double b, double c){
        // The bounds may be given in either order, and both ends are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}

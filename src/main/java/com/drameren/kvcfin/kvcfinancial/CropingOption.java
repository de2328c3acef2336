/*
 * Holds one list choice: a title, an icon and an Intent.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}

package com.drameren.kvcfin.kvcfinancial.ImageCropperCode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's image cropper, written from its callers: CropImage.activity()/activity(Uri).start(Activity) opens CropImageActivity.
 * The cropped image's file Uri comes back to that Activity as the result Intent's data.
 */
public class CropImage {

    /** Request code of the crop screen; differs from the callers' own codes (1, 2, 3, 101, 201). */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private final Uri mSource;

    private CropImage(Uri source) {
        mSource = source;
    }

    /** The crop screen that lets the user pick the image first. */
    public static CropImage activity() {
        return new CropImage(null);
    }

    /** The crop screen for the given image. */
    public static CropImage activity(Uri uri) {
        return new CropImage(uri);
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(mSource);
        activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}

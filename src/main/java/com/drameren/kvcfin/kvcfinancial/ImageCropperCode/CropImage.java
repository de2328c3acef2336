// App-side image cropper entry point (ImageCropperCode package, missing from the sources; rewritten
// from its callers). CropImage.activity()/activity(Uri).start(Activity) opens CropImageActivity;
// the cropped image's file Uri comes back to that Activity as the result Intent's data.
package com.drameren.kvcfin.kvcfinancial.ImageCropperCode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    // Request code of the crop screen; differs from the callers' own codes (1, 2, 3, 101, 201).
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** Crop builder that lets the user pick the image first. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /** Crop builder for the given image. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static class ActivityBuilder {
        private final Uri mSource;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(mSource);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}

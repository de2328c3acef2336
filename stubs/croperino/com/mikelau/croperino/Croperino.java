// Stand-in for com.mikelau.croperino.Croperino (the image-crop library, which no registry serves).
// Written from this app's calls only: prepareGallery (request code 2) and runCropImage (request code 3).
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public class Croperino {

    private static final int REQUEST_PICK_FILE = 2;
    private static final int REQUEST_CROP_PHOTO = 3;

    /** Opens the system image picker; the result comes back to ctx with request code 2. */
    public static void prepareGallery(Activity ctx) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ctx.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /**
     * Opens the crop screen on file; the cropped image is written back into
     * CroperinoFileUtil.getTempFile() and ctx gets request code 3.
     * aspectX/aspectY: crop ratio (0, 0 = whole image); color/bgColor: colour resource ids.
     * isScalable is accepted for the callers' sake; this crop screen has no free resizing.
     */
    public static void runCropImage(File file, Activity ctx, boolean isScalable, int aspectX, int aspectY, int color, int bgColor) {
        Intent intent = new Intent(ctx, CroperinoCropActivity.class);
        intent.putExtra(CroperinoCropActivity.EXTRA_PATH, file.getAbsolutePath());
        intent.putExtra(CroperinoCropActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(CroperinoCropActivity.EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(CroperinoCropActivity.EXTRA_COLOR, color);
        intent.putExtra(CroperinoCropActivity.EXTRA_BG_COLOR, bgColor);
        ctx.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }
}

// Stand-in for com.mikelau.croperino.CroperinoFileUtil (the image-crop library, which no registry serves).
// Holds the one shared temp image file and copies a gallery pick into it.
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CroperinoFileUtil {

    // java.io.tmpdir is the app's cache dir on Android, so this file is private and writable.
    private static final File tempFile = new File(System.getProperty("java.io.tmpdir"), "croperino_temp.jpg");

    public static File getTempFile() {
        return tempFile;
    }

    /** Copies the picked image (data.getData()) into the temp file and returns it. */
    public static File newGalleryFile(Intent data, Activity ctx) {
        try {
            InputStream in = ctx.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(tempFile);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempFile;
    }
}

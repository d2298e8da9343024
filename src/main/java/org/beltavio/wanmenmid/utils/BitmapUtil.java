/*
 * Saves a bitmap as a PNG under the app's own folder on external storage and returns its absolute
 * path. storeImage asks getOutputMediaFile for a fresh timestamp-named file, which also creates
 * the folder if needed, then writes the compressed image into it. Any failure is logged and yields
 * null.
 */
package org.beltavio.wanmenmid.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.beltavio.wanmenmid.OneManApplication;

/**
 * Helper class for operation of bitmap.
 */
public class BitmapUtil {
    private static final String TAG = BitmapUtil.class.getSimpleName();

    public static String storeImage(Bitmap image) {
        String path = null;
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            // The path is set only after close succeeds, so if opening or closing the stream
            // throws, null is returned.
            path = pictureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return path;
    }

    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + OneManApplication.getApplication().getPackageName()
                +"/Files");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // A folder that cannot be created gives null, which storeImage logs as a storage
                // problem.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss_SSS").format(new Date());
        // The stamp is day, month, year, then hours, minutes, seconds and milliseconds, so two
        // saves in the same second still get different names.
        String imageName = "MI_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator
                + imageName);
    }


}

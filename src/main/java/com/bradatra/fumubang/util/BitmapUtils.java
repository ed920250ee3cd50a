/*
 * Writes a bitmap to a uniquely named JPEG file and returns its absolute path, preferring the
 * directory RootApp reports and falling back to the cache directory.
 */
package com.bradatra.fumubang.util;

import android.graphics.Bitmap;

import com.bradatra.fumubang.RootApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap file helpers.
 */
public class BitmapUtils {

    /**
     * Saves the bitmap as a JPEG in the app's file directory and returns its path, or null when
     * it could not be written.
     */
    public static String savePic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String dirPath = RootApp.getRootApp().getFileDir();
        // A null directory from RootApp sends the file straight to the cache directory.
        File dir = dirPath != null ? new File(dirPath) : RootApp.getRootApp().getCacheDir();
        // A missing directory that cannot be created also falls back to the cache directory, which
        // is not checked again.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = RootApp.getRootApp().getCacheDir();
        }
        // The millisecond timestamp keeps names apart; two saves in the same millisecond would
        // write the same file.
        String name = "share_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

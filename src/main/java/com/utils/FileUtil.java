/*
 * Picks a timestamped PNG file in an album folder, falling back to app storage, writes a bitmap
 * into it, and then asks the media scanner to index it. Callers run these three in that order,
 * since a scan made before the write finds no picture.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.capture_image.utils.DirectroryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves pictures into a named album folder and tells the gallery about them.
 */
public class FileUtil {

    /**
     * A new, not yet existing PNG file in the album folder (app storage when that cannot be made).
     */
    public static File getNewFile(Context context, String folderName) {
        File dir = DirectroryUtils.mAlbumStorageDirFactory.getAlbumStorageDir(folderName);
        // A missing folder is created; the app's private files folder is used only when that
        // creation fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getFilesDir();
        }
        // Names reach the millisecond, so only calls made within the same millisecond share a
        // name.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".png");
    }

    /**
     * Writes the bitmap as a PNG; a missing bitmap is an IllegalArgumentException and a write
     * failure an IllegalStateException.
     */
    public static void saveImageToGallery(File file, Bitmap bmp) {
        if (bmp == null) {
            throw new IllegalArgumentException("No picture to save");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closed in finally so the stream is released even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void notifySystemGallery(Context context, File file) {
        // With null MIME types and a null callback, the scan runs in the background and reports
        // nothing back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

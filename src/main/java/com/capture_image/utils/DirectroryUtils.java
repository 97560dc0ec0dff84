/*
 * Holds the album folder rule that PhotoUtils uses and decodes image files at a reduced size.
 */
package com.capture_image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DirectroryUtils {

    /** Where album folders go; screens set it by platform level. */
    public static BaseAlbumDirFactory mAlbumStorageDirFactory = new FroyoAlbumDirFactory();

    /**
     * Decodes an image file at a reduced size, no smaller than width x height.
     */
    public static Bitmap getResizeImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass; the sample size then comes from the same rule as BitmpaUtils.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmpaUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

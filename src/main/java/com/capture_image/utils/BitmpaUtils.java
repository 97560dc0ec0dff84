/*
 * Decodes image bytes at a power-of-two reduction sized to a target, and provides the reduction
 * rule that DirectroryUtils also uses.
 */
package com.capture_image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmpaUtils {

    /**
     * Decodes encoded image bytes at a reduced size, no smaller than reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height into options, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // Halves again only while both sides stay at or above their targets: 4000x3000 with a
        // 1000x1000 target gives 2, because 4 would make the height 750. Targets of 0 or less
        // count as 1, so the loop always ends.
        while (options.outWidth / (sampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (sampleSize * 2) >= Math.max(reqHeight, 1)) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}

/*
 * Makes a blurred copy of a bitmap at a quarter of its size and leaves the source unchanged.
 * getBlurBitmap scales the source down, reads its pixels, runs blurRowsTurned twice, and writes
 * the result into a new ARGB_8888 bitmap of the reduced size.
 */
package com.largecard;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blurred copy of a picture: shrunk to a quarter, then a box blur across and down.
 */
public class BlurBitmapUtils {

    private static final int SHRINK = 4;

    public static Bitmap getBlurBitmap(Context context, Bitmap source, int radius) {
        // At least one pixel in each direction, so tiny sources still work; 10x3 becomes 2x1.
        int width = Math.max(1, source.getWidth() / SHRINK);
        int height = Math.max(1, source.getHeight() / SHRINK);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs the rows and hands them back turned, so two passes cover both directions.
        pixels = blurRowsTurned(blurRowsTurned(pixels, width, height, radius), height, width, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with up to radius neighbours on each side of its row, fewer near the
     * edges, and writes it transposed, so pixel (x, y) lands in row x of an array that is height
     * wide. Radius 0 copies the pixels while transposing them.
     */
    private static int[] blurRowsTurned(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(width - 1, x + radius); k++) {
                    int c = in[y * width + k];
                    // The unsigned shift keeps alpha from coming out negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
                // Each channel is averaged separately, and integer division rounds down.
                out[x * height + y] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}

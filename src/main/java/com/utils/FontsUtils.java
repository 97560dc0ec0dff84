/*
 * Maps a font-wheel position to a Typeface: some come from bundled assets, others are built-in
 * families or styles. Each asset case loads the file again, since nothing is cached here.
 */
package com.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The 13 fonts of the font wheel, by wheel position.
 */
public class FontsUtils {

    /** The position stored for an entry whose font was never picked. */
    static final int DEFAULT_POSITION = 8;

    public static Typeface getFonts(Context context, int position) {
        // Position 8 has no case and falls to the default, so the default position gets the same
        // font as any out-of-range value.
        switch (position) {
            case 0:
                return Typeface.createFromAsset(context.getAssets(), "adorable.TTF");
            case 1:
                return Typeface.createFromAsset(context.getAssets(), "aspire.ttf");
            case 2:
                return Typeface.createFromAsset(context.getAssets(), "astigma.TTF");
            case 3:
                return Typeface.createFromAsset(context.getAssets(), "boomerang.TTF");
            case 4:
                return Typeface.createFromAsset(context.getAssets(), "calligrapher.TTF");
            case 5:
                return Typeface.SANS_SERIF;
            case 6:
                return Typeface.SERIF;
            case 7:
                return Typeface.MONOSPACE;
            case 9:
                return Typeface.createFromAsset(context.getAssets(), "AvenirNextLTPro-Demi.otf");
            case 10:
                // Positions 10 to 12 derive bold or italic styles from the built-in families.
                return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            case 11:
                return Typeface.create(Typeface.SERIF, Typeface.ITALIC);
            case 12:
                return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
            default:
                // This is also the asset that SettingPrefrenceValue.SettypeFace loads.
                return Typeface.createFromAsset(context.getAssets(), "AvenirNextLTPro-Regular.otf");
        }
    }
}

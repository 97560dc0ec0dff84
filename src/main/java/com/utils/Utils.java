/*
 * Holds a static array of drawable ids with one entry.
 */
package com.utils;

import com.brivetix.diaro.R;

public class Utils {

    /** Drawables of the entry screen's buttons; the first is the emoji button's background. */
    public static int[] imgAry = {R.drawable.emojisettings};
}

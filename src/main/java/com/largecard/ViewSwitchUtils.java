/*
 * Fades an ImageView from whatever it currently shows to a new bitmap over FADE_MS.
 */
package com.largecard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Cross-fades an ImageView from its current picture to a new one.
 */
public class ViewSwitchUtils {

    private static final int FADE_MS = 500;

    public static void startSwitchBackgroundAnim(ImageView view, Bitmap bitmap) {
        Drawable old = view.getDrawable();
        // If a fade is already set, its target layer becomes the new starting picture, so quick
        // switches do not nest fades; an empty view fades in from transparent.
        if (old instanceof TransitionDrawable) {
            old = ((TransitionDrawable) old).getDrawable(1);
        } else if (old == null) {
            old = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{old,
                new BitmapDrawable(view.getResources(), bitmap)});
        view.setImageDrawable(fade);
        fade.startTransition(FADE_MS);
    }
}

/*
 * Abstract base for animated text views: subclasses implement animateText and call the protected
 * listener, which may be null, when their animation ends.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text with an animation and reports when it is done.
 */
public abstract class HTextView extends TextView {

    protected AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public abstract void animateText(CharSequence text);
}

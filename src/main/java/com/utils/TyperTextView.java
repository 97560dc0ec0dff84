/*
 * Types text by re-posting one Runnable every 40 ms, each run showing one more character; the run
 * after the last character calls the listener instead. For "Hi", "H" appears at once, "Hi" 40 ms
 * later, and the end callback fires 40 ms after that.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Types its text out one letter at a time; null types nothing.
 */
public class TyperTextView extends HTextView {

    private static final long LETTER_DELAY = 40;

    private CharSequence target = "";
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed < target.length()) {
                typed++;
                setText(target.subSequence(0, typed));
                postDelayed(this, LETTER_DELAY);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd(TyperTextView.this);
            }
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateText(CharSequence text) {
        // Removing the pending run first keeps an earlier animation from interleaving with this
        // one.
        removeCallbacks(typeNext);
        target = text == null ? "" : text;
        typed = 0;
        setText("");
        post(typeNext);
    }
}

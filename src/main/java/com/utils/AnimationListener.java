/*
 * Callback that an HTextView calls, passing itself, once its text animation finishes.
 */
package com.utils;

public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}

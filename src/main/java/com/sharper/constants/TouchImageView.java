/*
 * Zooms and pans by changing the view's own scale and translation rather than its image matrix.
 * Every touch goes to the ScaleGestureDetector first; onTouchEvent then drags by the finger's raw
 * screen movement, but only while zoomed in and not pinching.
 */
package com.sharper.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that pinches to zoom (1x-4x) and drags while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1 to 4 relative to the current scale; 3.5 with a factor of 1.5 gives
                // 4.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                // Back at 1x, the view returns to its original place.
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScaleX() > 1f && !scaleDetector.isInProgress()) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                // Updated on every move, even when not dragging, so a drag that follows a pinch
                // starts from the finger's current position.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Always consumes the touch so that the rest of the gesture keeps arriving here.
        return true;
    }
}

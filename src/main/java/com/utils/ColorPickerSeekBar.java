/*
 * Turns a SeekBar position into a colour interpolated between fixed stops and forwards it, along
 * with touch start and stop, to one listener. The bar registers itself as its own change listener,
 * so outside code must use the colour listener instead.
 */
package com.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar over a colour strip (black, the rainbow, white); moving it picks the colour under
 * the thumb.
 */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};
    private static final int STEPS = 100;

    private OnColorSeekBarChangeListener listener;

    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven gaps of 100 steps each, so the maximum is 700.
        setMax((COLORS.length - 1) * STEPS);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
        super.setOnSeekBarChangeListener(this);
    }

    /**
     * Reports the current colour once straight away (fromUser false), then every change.
     */
    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        this.listener = listener;
        // The listener is called at once here, so a null listener fails.
        listener.onColorChanged(this, getColor(), false);
    }

    private int getColor() {
        // Capped at the second-to-last stop so the top position still has a next colour: at 700
        // the index is 6 and the fraction 1.0, which gives the last stop exactly; at 250 it is
        // index 2 with fraction 0.5, halfway between the third and fourth stops.
        int index = Math.min(getProgress() / STEPS, COLORS.length - 2);
        float fraction = (getProgress() - index * STEPS) / (float) STEPS;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        // Each channel is mixed linearly, and the result is always fully opaque.
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onColorChanged(seekBar, getColor(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }
}

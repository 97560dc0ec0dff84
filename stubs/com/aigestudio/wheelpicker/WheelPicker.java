// Stand-in for AigeStudio's WheelPicker, built on the platform NumberPicker wheel: reports the item the wheel stops on.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's WheelPicker, which extends View and draws its own wheel, this one is a
 * NumberPicker. Calls to NumberPicker members compile against this stub but not against the
 * library.
 */
public class WheelPicker extends NumberPicker implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private OnItemSelectedListener onItemSelectedListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int reportedPosition;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the items are picked by turning the wheel, not typed
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
        setOnScrollListener(this);
    }

    public void setData(List data) {
        this.data = data;
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        reportedPosition = getValue();
    }

    /** NumberPicker always shows three items, so the count is not used. */
    public void setVisibleItemCount(int count) {
    }

    /** Turns the wheel to the position (clamped to the items) without telling the listener. */
    public void setSelectedItemPosition(int position) {
        setValue(Math.max(0, Math.min(position, data.size() - 1)));
        reportedPosition = getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // a tap or a key moves the wheel without a scroll; a drag or fling is reported once it stops
        if (scrollState == SCROLL_STATE_IDLE) {
            itemStopped();
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            itemStopped();
        }
    }

    private void itemStopped() {
        int position = getValue();
        if (position != reportedPosition) {
            reportedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}

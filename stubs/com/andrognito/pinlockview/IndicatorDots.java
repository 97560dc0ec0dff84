// Stand-in for PinLockView's IndicatorDots: one filled dot per typed digit, hollow dots for the rest.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The dots are text characters in this stub, not the library's LinearLayout of dot views.
 */
public class IndicatorDots extends TextView {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPinLength(0);
    }

    void setPinLength(int pinLength) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            dots.append(i < pinLength ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}

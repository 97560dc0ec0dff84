// Stand-in for PinLockView: a keypad of 0-9 and Delete for a 4-digit PIN, reporting to a PinLockListener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout implements View.OnClickListener {

    /**
     * Fixed at 4 here, with no setter. The library takes the length from its pinLength attribute
     * or setPinLength, with 4 as the default.
     */
    static final int PIN_LENGTH = 4;
    private static final String DELETE = "Delete";

    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(keys[i]);
            key.setOnClickListener(this);
            if (keys[i].length() == 0) {
                key.setVisibility(INVISIBLE);
            }
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pin.length());
    }

    public void resetPinLockView() {
        pin = "";
        showPinLength();
    }

    @Override
    public void onClick(View key) {
        String text = ((Button) key).getText().toString();
        if (text.equals(DELETE)) {
            if (pin.length() == 0) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
        } else if (pin.length() < PIN_LENGTH) {
            pin = pin + text;
        } else {
            return;
        }
        showPinLength();
        if (pinLockListener == null) {
            return;
        }
        if (pin.length() == PIN_LENGTH) {
            pinLockListener.onComplete(pin);
        } else if (pin.length() == 0) {
            pinLockListener.onEmpty();
        } else {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }

    private void showPinLength() {
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pin.length());
        }
    }
}

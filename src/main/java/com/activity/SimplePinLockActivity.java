/*
 * Lets the user set a numeric PIN by entering it on one PIN pad and repeating it on a second. Each
 * pad reports completion through its own listener. The first listener stores the PIN, resets its
 * pad and switches panels; the second compares the repeat with the stored PIN. On a match it saves
 * lock type 1 and the PIN, then the "status" extra picks the next screen and this one closes. On a
 * mismatch it resets the confirmation pad and shows the first panel again.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.utils.SettingPrefrenceValue;

public class SimplePinLockActivity extends AppCompatActivity {

    PinLockView firstPinLockView;
    PinLockView secondPinLockView;
    /**
     * Dot row for the first pad; the second pad gets its own local dot row in onCreate.
     */
    IndicatorDots indicatorDots;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    TextView forgotPassText;
    String logTag = "Simple Pin Lock";

    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    /**
     * "status" extra: 0 opens EnterStepViewActivity after saving, 2 opens CalenderActivity, and
     * any other value only closes the screen.
     */
    int status = 0;
    /**
     * Set when the first pad completes; it is kept through a mismatch and replaced only when the
     * first pad completes again.
     */
    String firstPin = "";
    String confirmPin = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_pin_lock2);

        status = getIntent().getIntExtra("status", 0);

        int imageNo = SettingPrefrenceValue.getBackground(SimplePinLockActivity.this);
        RelativeLayout rlcover = (RelativeLayout) findViewById(R.id.ln_cover_top);
        // The saved background index must be 0 to 4 to fall inside the five-entry array.
        rlcover.setBackgroundResource(backgroundImages[imageNo]);

        firstPinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        firstPinLockView.setPinLockListener(mPinLockListener);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        // Each pad gets its own dot row, so the length entered shows on whichever panel is
        // visible.
        firstPinLockView.attachIndicatorDots(indicatorDots);

        secondPinLockView = (PinLockView) findViewById(R.id.pin_lock_view2);
        secondPinLockView.setPinLockListener(mPinLockListener2);
        IndicatorDots secondIndicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots2);
        secondPinLockView.attachIndicatorDots(secondIndicatorDots);

        firstLayout = (LinearLayout) findViewById(R.id.ln_simple_pin1);
        secondLayout = (LinearLayout) findViewById(R.id.ln_simple_pin2);
        forgotPassText = (TextView) findViewById(R.id.txt_simple_pin_forgetpass);
        forgotPassText.setVisibility(View.GONE);
        // Start on the first pad; the confirmation pad stays hidden until a PIN is complete.
        initViewType(0);

    }

    /**
     * Switches panels: 0 shows the first pad, 1 shows the second, and other values change nothing.
     */
    private void initViewType(int type) {
        switch (type) {
            case 0: {
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(logTag, "Pin complete");
            firstPin = pin;
            // Resetting the first pad before switching means it starts empty if a mismatch brings
            // the user back.
            firstPinLockView.resetPinLockView();
            initViewType(1);
        }

        @Override
        public void onEmpty() {
            Log.d(logTag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
        }
    };

    private PinLockListener mPinLockListener2 = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(logTag, "Pin complete");
            confirmPin = pin;

            // A match needs the two completed PIN strings to be equal: "1234" then "1234" saves,
            // while "1234" then "1243" goes to the retry branch.
            if (firstPin.equals(confirmPin)) {
                // Lock type 1 marks the PIN lock, which SplashPinLockActivity routes to
                // OpenSimplePinLock2Activity.
                SettingPrefrenceValue.SaveLockType(SimplePinLockActivity.this, 1);
                SettingPrefrenceValue.SavePinLock(SimplePinLockActivity.this, pin);
                if (status == 0) {
                    startActivity(new Intent(SimplePinLockActivity.this, EnterStepViewActivity.class));
                } else if (status == 2) {
                    startActivity(new Intent(SimplePinLockActivity.this, CalenderActivity.class));
                }

                // Closes the screen on every match, whether or not the status value started a next
                // screen.
                finish();
                Toast.makeText(SimplePinLockActivity.this, "Lock Changed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SimplePinLockActivity.this, "Password Doest Not match Retry", Toast.LENGTH_LONG).show();
                // Only the confirmation side is reset here; firstPin stays until the first pad
                // completes again.
                confirmPin = "";
                secondPinLockView.resetPinLockView();
                initViewType(0);
            }
        }

        @Override
        public void onEmpty() {
            Log.d(logTag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
        }
    };


}

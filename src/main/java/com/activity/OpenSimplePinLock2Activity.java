/*
 * Shows a numeric PIN screen and compares the typed digits with the PIN read from
 * SettingPrefrenceValue, both on every digit change and on completion. On a match it records the
 * visible-status value "other" and finishes, which uncovers the activity beneath without starting
 * a new one. onCreate attaches the listener and indicator dots, then loads standardPin, which both
 * callbacks read. The back button is ignored, and the forget-password link opens
 * ForgetPassordActivity on top.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.diaro.R;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.utils.SettingPrefrenceValue;

public class OpenSimplePinLock2Activity extends AppCompatActivity {

    /**
     * One tag shared by all the listener's log calls.
     */
    String logTag = "Simple Pin Lock";
    PinLockView pinLockView;
    String standardPin;
    TextView forgetPassView;
    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(logTag, "Pin complete");
            // Compares the full entered PIN with the stored one; a mismatch does nothing, and the
            // user can delete digits or retype.
            if(standardPin.equals(pin)){
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", OpenSimplePinLock2Activity.this);
                finish();
            }
        }

        @Override
        public void onEmpty() {
            // Logging only; clearing the entry does not reset any state in this activity.
            Log.d(logTag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
            // Checking the intermediate PIN lets the screen unlock as soon as the typed digits
            // equal the stored PIN, even if that PIN is shorter than the view's full length.
            // Example: with stored "12", typing 1 then 2 matches on the second change.
            if(standardPin.equals(intermediatePin)){
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", OpenSimplePinLock2Activity.this);
                finish();
            }
        }
    };
    /**
     * The five background drawables; the stored position from getBackground must fall between 0
     * and 4.
     */
    Integer[] backgroundImages={R.drawable.image11,R.drawable.imageback22,R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_pin_lock);
        TextView t=(TextView)findViewById(R.id.txt_simplepin_tag);
        t.setText("Enter Password");
        int position=SettingPrefrenceValue.getBackground(this);
        RelativeLayout top_layout=(RelativeLayout)findViewById(R.id.ln_cover_top);
        top_layout.setBackgroundResource(backgroundImages[position]);
        forgetPassView=(TextView)findViewById(R.id.txt_simple_pin_forgetpass);
        forgetPassView.setVisibility(View.VISIBLE);
        forgetPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OpenSimplePinLock2Activity.this,ForgetPassordActivity.class));
            }
        });
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        // The listener is attached before standardPin is read; key presses can only arrive once
        // onCreate has finished.
        pinLockView.setPinLockListener(mPinLockListener);
        IndicatorDots  indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        // Links the dots to the PIN view so that the number of digits entered is shown as the user
        // types.
        pinLockView.attachIndicatorDots(indicatorDots);
        standardPin= SettingPrefrenceValue.getPinLock(this);
    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this lock screen
    }
}

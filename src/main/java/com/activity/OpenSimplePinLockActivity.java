/*
 * Shows a numeric PIN screen that opens CalenderActivity and finishes itself once the typed digits
 * equal the PIN stored through SettingPrefrenceValue. The listener checks both each intermediate
 * entry and the completed PIN, reading standardPin, which onCreate loads. Custom slide animations
 * are set for entering in onCreate and for leaving in the overridden finish(), so every exit,
 * successful or not, uses the same transition. The back button keeps its default behaviour, which
 * also goes through finish().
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

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.utils.SettingPrefrenceValue;

public class OpenSimplePinLockActivity extends AppCompatActivity {

    String logTag = "Simple Pin Lock";
    PinLockView pinLockView;
    String standardPin;
    TextView forgetPassView;
    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(logTag, "Pin complete");
            // An unlock on completion covers the case where the stored PIN is as long as the
            // view's full length.
            if(standardPin.equals(pin)){
                // The calendar is started first, then this screen finishes, so the lock is no
                // longer in the task once the user is through.
                startActivity(new Intent(OpenSimplePinLockActivity.this, CalenderActivity.class));
                finish();
            }
        }

        @Override
        public void onEmpty() {
            Log.d(logTag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
            // A match on a partial entry unlocks immediately; a stored PIN shorter than the view's
            // length is matched here before onComplete would fire.
            if(standardPin.equals(intermediatePin)){
                startActivity(new Intent(OpenSimplePinLockActivity.this, CalenderActivity.class));
                finish();
            }
        }
    };
    /**
     * The stored background position selects one of these five drawables; position 0 gives
     * image11.
     */
    Integer[] backgroundImages={R.drawable.image11,R.drawable.imageback22,R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_pin_lock);
        // Sets the entry animation for this screen, using the right_to_left and left_to_right
        // resources.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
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
                // The forget-password screen opens above the lock, which remains open underneath.
                startActivity(new Intent(OpenSimplePinLockActivity.this,ForgetPassordActivity.class));
            }
        });
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        pinLockView.setPinLockListener(mPinLockListener);
        IndicatorDots  indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        // The stored PIN is compared as a string, so leading zeros count: "0123" does not equal
        // "123".
        standardPin= SettingPrefrenceValue.getPinLock(this);
    }
    /**
     * Every finish, including the one after a correct PIN and the one from the default back
     * handling, passes through here and gets the closing slide.
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the exit transition replaces the default one.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

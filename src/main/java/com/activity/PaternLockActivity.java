/*
 * Lets the user set a pattern lock by drawing a pattern twice, once on each of two stacked panels.
 * The first view's listener turns the drawn dots into a string, clears the confirmation view and
 * switches to the second panel. The second view's listener compares the repeat with that string.
 * On a match it saves the pattern and lock type 3, then follows the "status" extra and closes. On
 * a mismatch it wipes both strings and returns to the first panel. initViewType keeps exactly one
 * panel visible at a time.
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
import android.widget.Toast;

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.utils.SettingPrefrenceValue;

import java.util.List;

public class PaternLockActivity extends AppCompatActivity {

    PatternLockView firstPatternLockView;
    PatternLockView secondPatternLockView;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    TextView forgotPassText;
    /**
     * Background choices indexed by the saved background setting; the stored index must be 0 to 4,
     * since there are five entries.
     */
    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    /**
     * Caller-supplied "status" extra: 0 opens EnterStepViewActivity after saving, 2 opens
     * CalenderActivity, and any other value only closes the screen.
     */
    int status = 0;

    /**
     * Pattern string from the first drawing, empty until the first panel completes and reset to
     * empty on a mismatch; confirmPattern holds the repeat.
     */
    String firstPattern = "";
    String confirmPattern = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pattern_lock2);

        status = getIntent().getIntExtra("status", 0);
        forgotPassText = (TextView) findViewById(R.id.txt_simple_pin_forgetpass);
        forgotPassText.setVisibility(View.GONE);

        int imageNo = SettingPrefrenceValue.getBackground(PaternLockActivity.this);
        RelativeLayout rlcover = (RelativeLayout) findViewById(R.id.ln_cover_top);
        rlcover.setBackgroundResource(backgroundImages[imageNo]);

        firstPatternLockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        firstPatternLockView.addPatternLockListener(mPatternLockViewListener);

        secondPatternLockView = (PatternLockView) findViewById(R.id.pattern_lock_view2);
        secondPatternLockView.addPatternLockListener(mPatternLockViewListener2);


        firstLayout = (RelativeLayout) findViewById(R.id.rl_pattern_1);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_pattern_2);

        // Start on the first panel so the pattern is drawn before the confirmation panel can be
        // used.
        initViewType(0);

    }

    /**
     * Switches between the panels: 0 shows the first and hides the second, 1 does the reverse, and
     * other values leave visibility as it is.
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

    /**
     * Listener for the confirmation view; only onComplete acts, and the other callbacks just log.
     */
    private PatternLockViewListener mPatternLockViewListener2 = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            confirmPattern = PatternLockUtils.patternToString(firstPatternLockView, pattern);

            // The lock is saved only when the repeat's string equals the first drawing's string
            // exactly; anything else goes to the retry branch.
            if (confirmPattern.equals(firstPattern)) {
                SettingPrefrenceValue.SaveStandardPaternLock(PaternLockActivity.this, PatternLockUtils.patternToString(firstPatternLockView, pattern));
                // Lock type 3 marks the pattern lock, and SplashPinLockActivity routes type 3 to
                // OpenPaternLock2Activity.
                SettingPrefrenceValue.SaveLockType(PaternLockActivity.this, 3);
                if (status == 0) {
                    startActivity(new Intent(PaternLockActivity.this, EnterStepViewActivity.class));
                } else if (status == 2) {
                    startActivity(new Intent(PaternLockActivity.this, CalenderActivity.class));
                }
                // Runs on every match, so this screen closes even when the status value starts no
                // next screen.
                finish();
                Toast.makeText(PaternLockActivity.this, "Lock Changed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PaternLockActivity.this, "Password Does Not Match", Toast.LENGTH_LONG).show();
                // Both strings are wiped and the first view is cleared, so the user has to draw
                // and confirm the pattern again from the start.
                firstPattern = "";
                confirmPattern = "";
                firstPatternLockView.clearPattern();
                initViewType(0);
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Listener for the first view: a finished drawing is stored, any earlier attempt is cleared
     * from the confirmation view, and the second panel is shown.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            firstPattern = PatternLockUtils.patternToString(secondPatternLockView, pattern);
            // Clearing before the panel switch means the confirmation view never shows a previous
            // attempt.
            secondPatternLockView.clearPattern();
            initViewType(1);
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };


}

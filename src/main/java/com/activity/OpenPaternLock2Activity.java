/*
 * Shows a pattern-lock screen that checks the pattern while it is being drawn against a pattern
 * string read from SettingPrefrenceValue. When they match, it records the visible-status value
 * "other" and closes itself without opening another screen, so the user returns to the activity
 * underneath. onCreate has to run before any drawing, because it sets patternLockView and
 * standardPattern, which the listener reads on every progress event. A link opens
 * ForgetPassordActivity on top of this screen.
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
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.utils.SettingPrefrenceValue;

import java.util.List;

public class OpenPaternLock2Activity extends AppCompatActivity {

    /**
     * This is specific to PatternLockView widget.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        // Logging only; a new drawing has no effect on the unlock state.
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
            // The check runs in onProgress rather than onComplete, so the screen unlocks as soon
            // as the dots drawn so far turn into the stored string, before the finger is lifted.
            // patternToString builds the string from the dot list using this view's grid, so the
            // stored value must come from the same conversion for equals to succeed.
            if(standardPattern.equals(PatternLockUtils.patternToString(patternLockView, progressPattern))){
                // The status is written before finish() so that it is saved before the activity is
                // torn down.
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", OpenPaternLock2Activity.this);
                finish();
            }
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // A finished pattern that does not match shows no error and counts no attempts; the
            // user simply draws again.
            Log.d(getClass().getName(), "Pattern complete: " + pattern.size() + " dots");
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };
    PatternLockView patternLockView;
    String standardPattern;
    TextView forgetPassView;
    /**
     * Background drawables, indexed by the position stored in settings; for example, position 2
     * selects imageback33.
     */
    Integer[] backgroundImages={R.drawable.image11,R.drawable.imageback22,R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patern_lock);


        TextView t=(TextView)findViewById(R.id.txt_patern_tag);
        t.setText("Enter Password");
        // The stored position is used directly as an index into backgroundImages, so it must be
        // between 0 and 4.
        int position=SettingPrefrenceValue.getBackground(this);
        RelativeLayout top_layout=(RelativeLayout)findViewById(R.id.ln_cover_top);
        top_layout.setBackgroundResource(backgroundImages[position]);
        forgetPassView=(TextView)findViewById(R.id.txt_simple_pin_forgetpass);
        forgetPassView.setVisibility(View.VISIBLE);
        forgetPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forget-password screen is started without finishing this one, so coming back
                // from it returns to the lock.
                startActivity(new Intent(OpenPaternLock2Activity.this,ForgetPassordActivity.class));
            }
        });
        patternLockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        // Attaching the listener before reading standardPattern is acceptable, because callbacks
        // only come from touches, which happen after onCreate returns.
        patternLockView.addPatternLockListener(mPatternLockViewListener);
        standardPattern= SettingPrefrenceValue.getStandardPaternLock(this);
        // Logs only whether a pattern is stored, never its value.
        Log.d("Rits0","A "+(standardPattern != null));

    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this lock screen
    }
}

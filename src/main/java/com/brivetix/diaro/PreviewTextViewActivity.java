/*
 * Shows the string passed under the text extra, typed out by a TyperTextView animation, with slide
 * transitions on entry and exit. It records its tag on create, and on restart it opens the PIN
 * lock screen if that tag is still the stored one.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.activity.SplashPinLockActivity;
import com.utils.AlarmUtils;
import com.utils.AnimationListener;
import com.utils.HTextView;
import com.utils.SettingPrefrenceValue;
import com.utils.TyperTextView;

public class PreviewTextViewActivity extends AppCompatActivity {

    TyperTextView previewText;
    String textToPreview;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (SettingPrefrenceValue.getActivityVisibleStatus(this).equals("preview_activity")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(this, 4000, "preview_activity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_text);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        SettingPrefrenceValue.SaveActivityVisibleStatus("preview_activity", this);
        textToPreview = getIntent().getStringExtra("text");
        previewText = (TyperTextView) findViewById(R.id.custom_preview_text);
        // The end-of-animation callback does nothing, so the screen simply stays open after the
        // text has been typed.
        previewText.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(HTextView htextView) {

            }
        });
        previewText.animateText(textToPreview);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

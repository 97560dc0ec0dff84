/*
 * First-run screen where the user picks the kind of lock. Each of the three buttons opens the
 * matching setup activity with status 0 and finishes this screen, so pressing back in setup
 * doesn't return here. The settings screen opens the same three activities with status 1.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.activity.PaternLockActivity;
import com.activity.SimplePinLockActivity;
import com.activity.WheelPinSettingsActivity;

public class SplashPinSettingActivity extends AppCompatActivity {

    Button simplePinButton, wheelPinButton, patternPinButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_pin_settings);
        // initUi must run first, since initAction attaches listeners to the buttons it looks up.
        initUi();
        initAction();
    }

    private void initAction() {
        simplePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getApplicationContext(),SimplePinLockActivity.class);
                // Status 0 here, against 1 from SettingActivity, is the only difference between
                // the two launches of this activity.
                intent.putExtra("status",0);
                startActivity(intent);
                // Finished so the setup screen replaces this one in the back stack.
                finish();
            }
        });
        wheelPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getApplicationContext(),WheelPinSettingsActivity.class);
                intent.putExtra("status",0);
                startActivity(intent);
                finish();
            }
        });
        patternPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),PaternLockActivity.class);
                intent.putExtra("status",0);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initUi() {
        simplePinButton = (Button)findViewById(R.id.btn_simple_pin);
        wheelPinButton = (Button)findViewById(R.id.btn_wheel_pin);
        patternPinButton = (Button)findViewById(R.id.btn_pattern_pin);
    }
}

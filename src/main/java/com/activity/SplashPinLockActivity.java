/*
 * Launch screen that reads the saved lock type and forwards to the matching screen, closing itself
 * each time. Type 0 goes to CalenderActivity, 1 to the PIN unlock, 2 to the wheel unlock and 3 to
 * the pattern unlock. For any other stored value it stays on the splash layout, where the add
 * button opens AdditemActivity.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivetix.diaro.AdditemActivity;
import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

public class SplashPinLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Button btnAdd = (Button) findViewById(R.id.button1addd);
        Button btnCalender = (Button) findViewById(R.id.button2calenderrr);

        // These values match what the set-up screens save: 1 by SimplePinLockActivity, 2 by
        // WheelPinSettingsActivity, 3 by PaternLockActivity.
        int status = SettingPrefrenceValue.getLockType(SplashPinLockActivity.this);

        switch (status) {
            case 0: {
                startActivity(new Intent(getApplicationContext(), CalenderActivity.class));
                finish();
                break;
            }
            case 1: {
                startActivity(new Intent(SplashPinLockActivity.this, OpenSimplePinLock2Activity.class));
                finish();
                break;
            }
            case 2: {
                startActivity(new Intent(SplashPinLockActivity.this, OpenWheelPinSettings2Activity.class));
                finish();
                break;
            }
            case 3: {
                startActivity(new Intent(SplashPinLockActivity.this, OpenPaternLock2Activity.class));
                finish();
                break;
            }
        }

        // The button can be used only while this screen stays open, which happens when the lock
        // type is outside 0 to 3.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AdditemActivity.class);
                startActivity(i);
            }
        });

    }

}

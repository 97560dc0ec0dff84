/*
 * Launch screen that picks the next screen from stored preferences and finishes itself on each
 * route it takes. With no lock type saved it opens the lock picker; with a lock but a step-view
 * flag of 0 it opens EnterStepViewActivity; otherwise it opens the unlock screen for the saved
 * type. Before routing, it initialises the ad SDK and turns off that SDK's splash ad.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.activity.EnterStepViewActivity;
import com.activity.OpenPaternLockActivity;
import com.activity.OpenSimplePinLockActivity;
import com.activity.OpenWheelPinSettingsActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.utils.SettingPrefrenceValue;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        Button btnadd = (Button) findViewById(R.id.button1addd);
        Button btncalender = (Button) findViewById(R.id.button2calenderrr);

        // 0 = no lock set yet, 1 = simple pin, 2 = wheel pin, 3 = pattern
        int lockType = SettingPrefrenceValue.getLockType(SplashActivity.this);
        // First run: no lock has been chosen yet, so the user must pick one before anything else.
        if(lockType == 0){
            startActivity(new Intent(getApplicationContext(), SplashPinSettingActivity.class));
            finish();
        }else if(SettingPrefrenceValue.getStepView(SplashActivity.this) == 0){
            startActivity(new Intent(SplashActivity.this, EnterStepViewActivity.class));
            finish();
        }else {
            // A lock type outside 1..3 matches no case, so nothing is started and this screen
            // stays up with its add button active.
            switch (lockType){
                case 1:
                    startActivity(new Intent(SplashActivity.this, OpenSimplePinLockActivity.class));
                    finish();
                    break;

                case 2:
                    startActivity(new Intent(SplashActivity.this, OpenWheelPinSettingsActivity.class));
                    finish();
                    break;

                case 3:
                    startActivity(new Intent(SplashActivity.this, OpenPaternLockActivity.class));
                    finish();
                    break;
            }
        }

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only when none of the branches above finished this activity.
                Intent inte = new Intent(getApplicationContext(), AdditemActivity.class);
                startActivity(inte);
            }
        });
    }
}

/*
 * Entry screen that reads the saved lock type and forwards at once. Type 0 goes straight to
 * CalenderActivity, and 1, 2 and 3 open the matching unlock screen. In all four cases this
 * activity finishes, so Back does not return to it. Any other value leaves the splash layout
 * showing, where the add button opens AdditemActivity.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.activity.OpenPaternLock2Activity;
import com.activity.OpenSimplePinLock2Activity;
import com.activity.OpenWheelPinSettings2Activity;
import com.utils.SettingPrefrenceValue;

public class BackgroundLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Button btn_add = (Button) findViewById(R.id.button1addd);
        Button btn_cal = (Button) findViewById(R.id.button2calenderrr);

        // Lock types: 0 none, 1 simple pin, 2 wheel pin, 3 pattern
        switch (SettingPrefrenceValue.getLockType(BackgroundLockActivity.this)) {
            case 0:
                startActivity(new Intent(getApplicationContext(), CalenderActivity.class));
                // Finishing right after starting the next screen removes this one from the back
                // stack.
                finish();
                break;
            case 1:
                startActivity(new Intent(BackgroundLockActivity.this, OpenSimplePinLock2Activity.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(BackgroundLockActivity.this, OpenWheelPinSettings2Activity.class));
                finish();
                break;
            case 3:
                startActivity(new Intent(BackgroundLockActivity.this, OpenPaternLock2Activity.class));
                finish();
                break;
            // An unknown lock type starts nothing, leaving the user on this layout.
            default:
                break;

        }

        // The listener is set in every case, but a tap can only happen in the default case, since
        // the others finish immediately.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AdditemActivity.class);
                startActivity(intent);
            }
        });


    }
}

/*
 * Lets the user pick a new lock type after recovering access. The top area shows the stored
 * background choice. Each of the three options records "others" as the visible status, opens its
 * lock screen with a status extra of 2, and closes this screen.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

public class ForgetLockActivity extends AppCompatActivity {

    /**
     * Indexed by SettingPrefrenceValue.getBackground, so the stored value must be 0 to 4; the
     * order matches the five backgrounds in BackgroundMainActivity's card list.
     */
    Integer[] backgroundImages = {
            R.drawable.image11,R.drawable.imageback22,
            R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_lock);
        int backgroundPosition = SettingPrefrenceValue.getBackground(this);

        LinearLayout linearLayout = findViewById(R.id.ln_cover_top);
        linearLayout.setBackgroundResource(backgroundImages[backgroundPosition]);

        // Both faces are loaded from asset fonts; the regular face styles the three options and
        // the demi face styles the two title texts.
        Typeface avenirMedium = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Regular.otf");
        Typeface avenirDemi = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf");

        TextView txtLock1 = findViewById(R.id.txt_lock1);
        txtLock1.setTypeface(avenirMedium);
        txtLock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before leaving, so the status no longer reads "activity_background", the
                // value that BackgroundMainActivity's onRestart checks.
                SettingPrefrenceValue.SaveActivityVisibleStatus("others", ForgetLockActivity.this);

                Intent intent = new Intent(getApplicationContext(), SimplePinLockActivity.class);
                // Same status value 2 as the other two options.
                intent.putExtra("status", 2);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the lock screen
                // does not return here.
                finish();
            }
        });

        TextView txtLock2 = findViewById(R.id.txt_lock2);
        txtLock2.setTypeface(avenirMedium);
        txtLock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingPrefrenceValue.SaveActivityVisibleStatus("others", ForgetLockActivity.this);

                Intent intent = new Intent(getApplicationContext(), WheelPinSettingsActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                finish();
            }
        });

        TextView txtLock3 = findViewById(R.id.txt_lock3);
        txtLock3.setTypeface(avenirMedium);
        txtLock3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingPrefrenceValue.SaveActivityVisibleStatus("others", ForgetLockActivity.this);

                Intent intent = new Intent(getApplicationContext(), PaternLockActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                finish();
            }
        });

        TextView selectLockType = findViewById(R.id.select_lock_type);
        selectLockType.setTypeface(avenirDemi);

        TextView changePassword = findViewById(R.id.txt_change_password);
        changePassword.setTypeface(avenirDemi);
    }
}

/*
 * Lets the user set a four-digit wheel combination twice, once on each of two panels, and saves it
 * when both entries match. The activity itself listens to the first panel's four wheels and copies
 * each selected digit into a field. The second panel's wheels use inline listeners that write
 * their own fields. Each done button joins its four digits into a "d-d-d-d" code. The second
 * button compares its code with the first: on a match it saves the code with lock type 2 and moves
 * on by the "status" extra, and on a mismatch it shows the first panel again.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;
import java.util.List;

public class WheelPinSettingsActivity extends AppCompatActivity implements WheelPicker.OnItemSelectedListener {

    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    TextView forgotPassText;
    TextView forgotPassTextSec;
    Button doneButton;
    Button secondDoneButton;
    String wheelLock;
    Vibrator vibrator;

    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    /**
     * Digits on the first panel's wheels, kept as strings so they join straight into the code;
     * each starts at "0" and changes only when a selection callback fires for that wheel.
     */
    String firstLeftDigit = "0";
    String firstCenterDigit = "0";
    String firstRightDigit = "0";
    String firstRight2Digit = "0";

    /**
     * Digits on the second panel's wheels; they are not reset on a mismatch, so a retry keeps the
     * previous confirmation digits until the wheels are moved.
     */
    String secondLeftDigit = "0";
    String secondCenterDigit = "0";
    String secondRightDigit = "0";
    String secondRight2Digit = "0";

    /**
     * "status" extra: 0 opens EnterStepViewActivity after saving, 2 opens CalenderActivity, and
     * any other value only closes the screen.
     */
    int status = 0;
    /**
     * Codes are four digits joined by dashes, for example "1-2-3-4".
     */
    String firstCode = "";
    String secondCode = "";

    /**
     * Both lists hold the strings "0" to "9" in order, so a wheel position is also its digit:
     * position 7 gives "7".
     */
    List<String> firstItems;
    List<String> secondItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wheel_settings2);

        forgotPassText = (TextView) findViewById(R.id.txt_simple_pin_forgetpass);
        forgotPassText.setVisibility(View.INVISIBLE);
        forgotPassTextSec = (TextView) findViewById(R.id.txt_simple_pin_forgetpass_sec);
        forgotPassTextSec.setVisibility(View.INVISIBLE);

        status = getIntent().getIntExtra("status", 0);
        int imageNo = SettingPrefrenceValue.getBackground(WheelPinSettingsActivity.this);

        doneButton = (Button) findViewById(R.id.btn_wheel_lock_done);
        secondDoneButton = (Button) findViewById(R.id.btn_wheel_lock_done_sec);

        RelativeLayout rlcover = (RelativeLayout) findViewById(R.id.ln_cover_top);
        // The saved background index must be 0 to 4 to fall inside the five-entry array.
        rlcover.setBackgroundResource(backgroundImages[imageNo]);

        firstLayout = (RelativeLayout) findViewById(R.id.rl_wheel_first);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_wheel_first_sec);

        // Show the first panel; the second appears only after the first done button is tapped.
        InitShowView(0);

        firstItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            firstItems.add(i + "");
        }
        secondItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            secondItems.add(i + "");
        }


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        /* Wheel A*/
        WheelPicker mainLeftPicker = (WheelPicker) findViewById(R.id.main_wheel_left);
        mainLeftPicker.setData(firstItems);
        mainLeftPicker.setVisibleItemCount(5);
        // The activity handles this wheel's selections in onItemSelected, which tells the four
        // first-panel wheels apart by view id.
        mainLeftPicker.setOnItemSelectedListener(this);

        WheelPicker mainCenterPicker = (WheelPicker) findViewById(R.id.main_wheel_center);
        mainCenterPicker.setData(firstItems);
        mainCenterPicker.setVisibleItemCount(5);
        mainCenterPicker.setOnItemSelectedListener(this);

        WheelPicker mainRightPicker = (WheelPicker) findViewById(R.id.main_wheel_right);
        mainRightPicker.setData(firstItems);
        mainRightPicker.setVisibleItemCount(5);
        mainRightPicker.setOnItemSelectedListener(this);

        WheelPicker mainRight2Picker = (WheelPicker) findViewById(R.id.main_wheel_right2);
        mainRight2Picker.setData(firstItems);
        mainRight2Picker.setVisibleItemCount(5);
        mainRight2Picker.setOnItemSelectedListener(this);

        wheelLock = SettingPrefrenceValue.getWheelLock(WheelPinSettingsActivity.this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the current digit fields on each tap, e.g. wheels at 3, 0, 9, 1
                // give "3-0-9-1"; then the confirmation panel is shown.
                firstCode = firstLeftDigit + "-" + firstCenterDigit + "-" + firstRightDigit + "-" + firstRight2Digit;
                InitShowView(1);
            }
        });
        /*Wheel B*/

        WheelPicker mainLeftPickerSec = (WheelPicker) findViewById(R.id.main_wheel_left_sec);
        mainLeftPickerSec.setData(secondItems);
        mainLeftPickerSec.setVisibleItemCount(5);
        mainLeftPickerSec.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The position indexes secondItems, so the stored value is the digit string at
                // that position.
                secondLeftDigit = secondItems.get(position);
            }
        });

        WheelPicker mainCenterPickerSec = (WheelPicker) findViewById(R.id.main_wheel_center_sec);
        mainCenterPickerSec.setData(secondItems);
        mainCenterPickerSec.setVisibleItemCount(5);
        mainCenterPickerSec.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondCenterDigit = secondItems.get(position);
            }
        });

        WheelPicker mainRightPickerSec = (WheelPicker) findViewById(R.id.main_wheel_right_sec);
        mainRightPickerSec.setData(secondItems);
        mainRightPickerSec.setVisibleItemCount(5);
        mainRightPickerSec.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondRightDigit = secondItems.get(position);
            }
        });

        WheelPicker mainRight2PickerSec = (WheelPicker) findViewById(R.id.main_wheel_right2_sec);
        mainRight2PickerSec.setData(secondItems);
        mainRight2PickerSec.setVisibleItemCount(5);
        mainRight2PickerSec.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondRight2Digit = secondItems.get(position);
                // Only this last second-panel wheel vibrates, for 300 ms; the other three only
                // record their digit.
                vibrator.vibrate(300);
            }
        });

        wheelLock = SettingPrefrenceValue.getWheelLock(WheelPinSettingsActivity.this);
        secondDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as firstCode, so the two strings are equal only when all four
                // digits match position by position.
                secondCode = secondLeftDigit + "-" + secondCenterDigit + "-" + secondRightDigit + "-" + secondRight2Digit;
                Log.d("First", "AA first code entered");
                Log.d("Second", "AA second code entered");
                if (firstCode.equals(secondCode)) {
                    SettingPrefrenceValue.SaveWheelLock(WheelPinSettingsActivity.this, firstCode);
                    // Lock type 2 marks the wheel lock, which SplashPinLockActivity routes to
                    // OpenWheelPinSettings2Activity.
                    SettingPrefrenceValue.SaveLockType(WheelPinSettingsActivity.this, 2);
                    if (status == 0) {
                        startActivity(new Intent(WheelPinSettingsActivity.this, EnterStepViewActivity.class));
                    } else if (status == 2) {
                        startActivity(new Intent(WheelPinSettingsActivity.this, CalenderActivity.class));
                    }
                    // Closes the screen on every match, whether or not the status value started a
                    // next screen.
                    finish();
                    Toast.makeText(WheelPinSettingsActivity.this, "Lock Changed", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WheelPinSettingsActivity.this, "Password Does Not Match", Toast.LENGTH_LONG).show();
                    // Both codes are cleared but the digit fields keep their values, so tapping
                    // the first done button again rebuilds the same first code unless a wheel is
                    // moved.
                    firstCode = "";
                    secondCode = "";
                    InitShowView(0);
                }

            }
        });
    }

    /**
     * The parameter shadows the status field and only picks the visible panel: 0 shows the first,
     * 1 the second, and other values change nothing.
     */
    private void InitShowView(int status) {
        switch (status) {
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

        }

    }


    /**
     * Shared handler for the first panel's four wheels: the view id picks which digit field gets
     * the item at the chosen position, and ids from other wheels only fall through to the code
     * rebuild.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        String t = "";
        switch (picker.getId()) {
            case R.id.main_wheel_center: {
                t = "Center:";
                firstCenterDigit = firstItems.get(position);
                break;
            }
            case R.id.main_wheel_left: {
                t = "Left:";
                firstLeftDigit = firstItems.get(position);

                break;
            }
            case R.id.main_wheel_right: {
                t = "Right:";
                firstRightDigit = firstItems.get(position);
                break;
            }
            case R.id.main_wheel_right2: {
                t = "Right:";
                firstRight2Digit = firstItems.get(position);
                break;
            }

            default:
                break;
        }
        // firstCode is refreshed on every selection, so it already matches the wheels before the
        // first done button rebuilds it.
        firstCode = firstLeftDigit + "-" + firstCenterDigit + "-" + firstRightDigit + "-" + firstRight2Digit;
        Log.d("MyNumb", "A  code updated");
        vibrator.vibrate(300);
        // The toast shows the wheel label and the chosen item, e.g. "Left:4"; an unmatched id
        // leaves the label empty.
        Toast.makeText(this, t + data, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a four-wheel combination lock; each wheel offers the digits 0 to 9. Every wheel selection
 * updates one of four digit fields, joins them as "a-b-c-d" and compares the result with the wheel
 * lock stored in SettingPrefrenceValue. On a match the activity records the visible-status value
 * "other" and finishes, revealing the activity beneath. The back button is ignored, and a
 * forget-password link opens ForgetPassordActivity. The done button from the shared layout is
 * hidden, because unlocking needs no confirmation.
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
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;
import java.util.List;

public class OpenWheelPinSettings2Activity extends AppCompatActivity implements WheelPicker.OnItemSelectedListener {

    /**
     * The digit strings "0" to "9"; a wheel's selected position is the digit itself, so
     * get(position) returns that digit as text.
     */
    List<String> wheelItems;
    Vibrator vibrator;
    String standardWheelLock;
    Button doneButton;
    TextView forgetPassView;
    Integer[] backgroundImages={R.drawable.image11,R.drawable.imageback22,R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};
    /**
     * Each wheel's current digit starts at "0", so the combination is "0-0-0-0" until a wheel is
     * turned.
     */
    String leftValue="0";
    String centerValue="0";
    String rightValue="0";
    String right2Value="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_settings);

        int position=SettingPrefrenceValue.getBackground(this);
        doneButton=(Button)findViewById(R.id.btn_wheel_lock_done);
        // Hidden, because onItemSelected unlocks on its own as soon as the combination matches.
        doneButton.setVisibility(View.GONE);

        TextView t=(TextView)findViewById(R.id.txt_wheel_tag);
        t.setText("Enter Password");

        RelativeLayout top_layout=(RelativeLayout)findViewById(R.id.ln_cover_top);
        top_layout.setBackgroundResource(backgroundImages[position]);

        // Loaded before the wheels are wired up; onItemSelected compares every selection against
        // this string.
        standardWheelLock= SettingPrefrenceValue.getWheelLock(this);
        Log.d("LockPat","AA "+(standardWheelLock != null));
        wheelItems = new ArrayList<>();
        // Fills the items 0 to 9 in order, so an item's index and its digit are the same.
        for (int i=0; i<10; i++){
            wheelItems.add(i+"");
        }
        // Used in onItemSelected to vibrate on every wheel selection.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        forgetPassView=(TextView)findViewById(R.id.txt_simple_pin_forgetpass);
        forgetPassView.setVisibility(View.VISIBLE);
        forgetPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forget-password screen stacks on top of the lock instead of replacing it.
                startActivity(new Intent(OpenWheelPinSettings2Activity.this,ForgetPassordActivity.class));
            }
        });
        // All four wheels share one item list and this activity as their listener; onItemSelected
        // tells them apart by view id.
        WheelPicker wheelLeft = (WheelPicker) findViewById(R.id.main_wheel_left);
        wheelLeft.setData(wheelItems);
        wheelLeft.setVisibleItemCount(5);
        wheelLeft.setOnItemSelectedListener(this);

        WheelPicker wheelCenter = (WheelPicker) findViewById(R.id.main_wheel_center);
        wheelCenter.setData(wheelItems);
        wheelCenter.setVisibleItemCount(5);
        wheelCenter.setOnItemSelectedListener(this);

        WheelPicker wheelRight = (WheelPicker) findViewById(R.id.main_wheel_right);
        wheelRight.setData(wheelItems);
        wheelRight.setVisibleItemCount(5);
        wheelRight.setOnItemSelectedListener(this);

        WheelPicker wheelRight2 = (WheelPicker) findViewById(R.id.main_wheel_right2);
        wheelRight2.setData(wheelItems);
        wheelRight2.setVisibleItemCount(5);
        wheelRight2.setOnItemSelectedListener(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same dash-joined format that onItemSelected compares against, saves
                // it as the wheel lock and sets lock type 2.
                String selected = leftValue +"-"+centerValue+"-"+rightValue+"-"+right2Value;
                SettingPrefrenceValue.SaveWheelLock(OpenWheelPinSettings2Activity.this,selected);
                SettingPrefrenceValue.SaveLockType(OpenWheelPinSettings2Activity.this,2);

            }
        });
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        String msg = "";
        // Only the wheel that fired changes its digit; the other three keep their last selected
        // values, or "0" if never turned.
        switch (picker.getId()) {
            case R.id.main_wheel_left:
                leftValue=wheelItems.get(position);
                msg = "Left:";
                break;

            case R.id.main_wheel_center:
                centerValue=wheelItems.get(position);
                msg = "Center:";
                break;

            case R.id.main_wheel_right:
                rightValue=wheelItems.get(position);
                msg = "Right:";
                break;

            case R.id.main_wheel_right2:
                right2Value=wheelItems.get(position);
                msg = "Right:";
                break;
        }
        // unlock as soon as all four wheels show the stored combination
        String selected = leftValue +"-"+centerValue+"-"+rightValue+"-"+right2Value;
        // Example: wheels showing 1, 0, 4 and 7 give "1-0-4-7", which must equal the stored string
        // exactly. The check only runs here, so even a stored "0-0-0-0" needs at least one wheel
        // to be turned.
        if(standardWheelLock.equals(selected)){
            // The status is saved before finish() so that it is stored before the activity closes.
            SettingPrefrenceValue.SaveActivityVisibleStatus("other", OpenWheelPinSettings2Activity.this);
            finish();
        }
        // finish() does not end this method, so the 300 ms vibration and the toast also happen on
        // the selection that unlocks.
        vibrator.vibrate(300);
        Toast.makeText(this, msg + data, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this lock screen
    }
}

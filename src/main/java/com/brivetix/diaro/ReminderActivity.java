/*
 * Lets the user choose a reminder time and a daily, weekly or monthly repeat, then replaces the
 * scheduled notification alarm. onCreate loads the saved hour and minute into fields, and the time
 * picker can overwrite them through onTimeSet. The option buttons set repeatMode, and Done cancels
 * the old alarm, stores the values and schedules the new one. On restart, the PIN lock screen
 * opens when this screen's tag is still the stored one.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.MyNotification;
import com.activity.SplashPinLockActivity;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class ReminderActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{

    TextView dailyOption, weekOption, monthOption, doneButton;
    /**
     * 0 is daily, 1 weekly, 2 monthly. It starts at daily on each open, whatever choice was saved
     * before.
     */
    int repeatMode=0;
    /**
     * Created on the first tap of the time label and reused afterwards.
     */
    TimePickerDialog timePicker;
    TextView selectDateText;
    int hour,minute;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (SettingPrefrenceValue.getActivityVisibleStatus(this).equals("settings_rem")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(this, 4000, "settings_rem");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder);
        SettingPrefrenceValue.SaveActivityVisibleStatus("settings_rem",this);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        dailyOption = (TextView) findViewById(R.id.id_daily);
        weekOption = (TextView) findViewById(R.id.id_week);
        monthOption = (TextView) findViewById(R.id.id_month);
        doneButton = (TextView) findViewById(R.id.id_done5);
        selectDateText = (TextView) findViewById(R.id.id_select_date);
        int hour= SettingPrefrenceValue.getHour(this);
        int minute=SettingPrefrenceValue.getMinute(this);
        // keep the saved time unless the user picks a new one
        this.hour = hour;
        this.minute = minute;
        String strHour = "";
        String strMinute = "";
        // Pads each part to two digits; for example, 7 and 5 give Select Time: 07:05.
        if (hour < 10) {
            strHour += "0" + hour;
        } else {
            strHour += hour;
        }
        if (minute < 10) {
            strMinute += "0" + minute;
        } else {
            strMinute += minute;
        }
        selectDateText.setText("Select Time: " + strHour + ":" + strMinute);
        initAction();
    }

    private void initAction() {
        dailyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets repeatMode and gives the primary color only to the tapped view,
                // marking the others with the accent color.
                repeatMode = 0;
                dailyOption.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                weekOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                monthOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        });

        weekOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatMode = 1;
                dailyOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                weekOption.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                monthOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        });

        monthOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatMode = 2;
                dailyOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                weekOption.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                monthOption.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNotification notification = new MyNotification();
                // The previous alarm is cancelled first. Then the hour and minute fields are saved
                // and scheduled; they hold either the saved time or the one picked in onTimeSet.
                notification.cancelAlarm(ReminderActivity.this);
                SettingPrefrenceValue.SaveHour(ReminderActivity.this, hour);
                SettingPrefrenceValue.SaveMinute(ReminderActivity.this, minute);
                notification.setAlarm(ReminderActivity.this, hour, minute, repeatMode);
                SettingPrefrenceValue.saveDayWeekMonth(ReminderActivity.this,repeatMode);
                Toast.makeText(ReminderActivity.this, "Alarm Set", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        selectDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();

                // The picker opens at the current clock time in 24-hour mode, not at the saved
                // reminder time. A reused dialog is re-initialised with the same values plus
                // seconds.
                if (timePicker == null) {
                    timePicker = TimePickerDialog.newInstance(ReminderActivity.this, calendar.get(Calendar.HOUR_OF_DAY) ,calendar.get(Calendar.MINUTE), true);
                } else {
                    timePicker.initialize(ReminderActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), true);
                }
                timePicker.setThemeDark(false);
                timePicker.vibrate(true);
                timePicker.show(getFragmentManager(), "Timepickerdialog");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hour = "";
        String min = "";
        // The padded strings are parsed back, so the fields get hourOfDay and minute unchanged.
        // For example, 9 and 3 become 09 and 03, the label reads Time: 09:03, and the fields hold
        // 9 and 3.
        if (hourOfDay < 10) {
            hour += "0" + hourOfDay;
        } else {
            hour += hourOfDay;
        }
        if (minute < 10) {
            min += "0" + minute;
        } else {
            min += minute;
        }
        this.hour=Integer.parseInt(hour);
        this.minute=Integer.parseInt(min);
        String time = "Time: " + hour + ":"  + min;
        selectDateText.setText(time);
    }
}

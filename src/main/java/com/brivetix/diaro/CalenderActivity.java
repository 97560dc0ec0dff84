/*
 * Shows one month of the diary as a grid and marks the days that have entries. shownMonth always
 * sits on the first of a month and drives showMonth. showMonth reloads every entry's first day
 * from DatabaseHandler into markedDays, rebuilds days with leading blanks for the weekday offset,
 * and notifies the grid adapter, which tints the marked cells. Day taps, the add button and the
 * other buttons all go through open, which records the screen as left on purpose before starting
 * the next one. showMonth runs again on restart and on result codes 10 and 11, and initDataBase
 * must run before its first call.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.database.DatabaseHandler;
import com.entity.Show_My_Event_Entity;
import com.utils.AlarmUtils;
import com.utils.DateUtils;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Home screen: one month as a grid of days, the days with diary entries marked. A day opens its
 * entries in MainActivity; the bottom row adds an entry or opens search, photos and settings.
 */
public class CalenderActivity extends AppCompatActivity {

    /**
     * Opened once in initDataBase and queried again on every showMonth.
     */
    DatabaseHandler databaseHandler;
    /**
     * The first day of the shown month.
     */
    Calendar shownMonth;
    TextView monthText;
    /**
     * The grid cells: "" for the blanks before the first day, then "1" to the last day.
     */
    ArrayList<String> days = new ArrayList<>();
    /**
     * Days with entries, as zero-padded yyyy-MM-dd.
     */
    HashSet<String> markedDays = new HashSet<>();
    /**
     * Backed by days itself, so showMonth changes the list in place and only needs to notify.
     */
    ArrayAdapter<String> dayAdapter;
    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33, R.drawable.imageback44, R.drawable.imageback55};

    @Override
    protected void onRestart() {
        super.onRestart();
        // The PIN screen appears on return only while the stored status still equals this screen's
        // key.
        if (SettingPrefrenceValue.getActivityVisibleStatus(CalenderActivity.this).equals("calender_activity")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(CalenderActivity.this, 4000, "calender_activity");
        // The background may have been changed in Settings, and entries added, edited or deleted
        // in any of the screens opened from here.
        ((RelativeLayout) findViewById(R.id.calender_cover)).setBackgroundResource(backgroundImages[SettingPrefrenceValue.getBackground(CalenderActivity.this)]);
        showMonth();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        // Saves the key that onRestart compares against.
        SettingPrefrenceValue.SaveActivityVisibleStatus("calender_activity", CalenderActivity.this);
        ((RelativeLayout) findViewById(R.id.calender_cover)).setBackgroundResource(backgroundImages[SettingPrefrenceValue.getBackground(CalenderActivity.this)]);
        monthText = (TextView) findViewById(R.id.txt_month_name);
        monthText.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf"));

        // Must come before showMonth, which queries databaseHandler.
        initDataBase();

        shownMonth = Calendar.getInstance();
        // Day 1 makes DAY_OF_WEEK give the month's first weekday. It also keeps month steps from
        // drifting: a 31st would be clamped to a shorter month's last day and stay there.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        dayAdapter = new ArrayAdapter<String>(this, R.layout.calender_day_item, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                String day = days.get(position);
                // Blank cells are never marked, and a day is looked up by its full yyyy-MM-dd, so
                // the same day number in another month does not match.
                cell.setBackgroundResource(!day.equals("") && markedDays.contains(dateOf(day)) ? R.color.calender_marked : R.color.transparent);
                return cell;
            }
        };
        GridView gridView = (GridView) findViewById(R.id.grid_calender);
        gridView.setAdapter(dayAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a blank leading cell does nothing.
                if (!days.get(position).equals("")) {
                    Intent intent = new Intent(CalenderActivity.this, MainActivity.class);
                    intent.putExtra("date", dateOf(days.get(position)));
                    // MainActivity answers 10 on back.
                    open(intent, 10);
                }
            }
        });

        findViewById(R.id.btn_prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        findViewById(R.id.btn_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        findViewById(R.id.btn_add_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                Intent intent = new Intent(CalenderActivity.this, AdditemActivity.class);
                intent.putExtra("date_settings", "calender");
                // Calendar months are zero-based, so one is added; month index 2 and day 7 give
                // year-03-07.
                intent.putExtra("current_date", today.get(Calendar.YEAR) + "-" + DateUtils.setpading("" + (today.get(Calendar.MONTH) + 1)) + "-" + DateUtils.setpading("" + today.get(Calendar.DAY_OF_MONTH)));
                // AdditemActivity answers 11 with "date" after a save.
                open(intent, 11);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks for no result, so this screen never refreshes through onActivityResult;
                // onRestart refreshes instead.
                open(new Intent(CalenderActivity.this, SearchTagActivity.class), -1);
            }
        });
        findViewById(R.id.btn_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(CalenderActivity.this, AllImageActivity.class), -1);
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(CalenderActivity.this, SettingActivity.class), -1);
            }
        });

        showMonth();
    }

    private void initDataBase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            // createdatabase must succeed before opendatabase; if creation fails, an Error stops
            // the app.
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * A request code below 0 starts the screen without a result, like startActivity.
     */
    private void open(Intent intent, int requestCode) {
        AlarmUtils.CancelNotification(CalenderActivity.this, 1);
        // Leaving for an own screen, so returning here does not lock.
        SettingPrefrenceValue.SaveActivityVisibleStatus("other", CalenderActivity.this);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A day of the shown month as zero-padded yyyy-MM-dd, the form Dateadded starts with.
     */
    private String dateOf(String day) {
        // Reads shownMonth, so it must be called while that month is still shown; day "5" with
        // month index 0 gives year-01-05.
        return shownMonth.get(Calendar.YEAR) + "-" + DateUtils.setpading("" + (shownMonth.get(Calendar.MONTH) + 1)) + "-" + DateUtils.setpading(day);
    }

    /**
     * Reloads the marks and fills the grid for the shown month.
     */
    private void showMonth() {
        // Every entry in the database is read on each call, not only the shown month's.
        markedDays.clear();
        for (Show_My_Event_Entity entry : databaseHandler.ShowAllDataForCalender()) {
            // Dateadded is "yyyy-MM-dd,Weekday"; the part before the comma is the day.
            if (entry.getHoliday_start() != null) {
                // Entries with no Dateadded are skipped and mark nothing.
                markedDays.add(entry.getHoliday_start().split(",")[0]);
            }
        }
        days.clear();
        // Adds one blank per weekday before the first: a month starting on Wednesday (DAY_OF_WEEK
        // 4) gets three blanks, and one starting on Sunday gets none.
        for (int i = Calendar.SUNDAY; i < shownMonth.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        // getActualMaximum gives 28 to 31 for this month and year, so February of a leap year gets
        // 29 days.
        for (int day = 1; day <= shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add("" + day);
        }
        // getMonthName is given a 1-based month.
        monthText.setText(DateUtils.getMonthName(shownMonth.get(Calendar.MONTH) + 1) + " " + shownMonth.get(Calendar.YEAR));
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 10 and 11 refresh the grid; any other code, including RESULT_CANCELED, leaves
        // it as it is.
        if (resultCode == 10 || resultCode == 11) {
            showMonth();
        }
    }
}

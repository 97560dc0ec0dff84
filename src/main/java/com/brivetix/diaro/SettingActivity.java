/*
 * Settings screen that shows the saved reminder, background and lock type, and opens the screens
 * that change them. onCreate records "settings_activity" as the visible-screen status. Most
 * actions that leave for another screen first overwrite that status with "others". onRestart reads
 * the status back, so a return while it still reads "settings_activity" goes through
 * SplashPinLockActivity. InitUi runs before ShowBottomPopup, which styles the popup title with
 * demiTypeface. onResume refreshes the summary labels from preferences each time the screen comes
 * to the front, so changes made on child screens show on return.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BackgroundMainActivity;
import com.activity.EnterStepViewActivity;
import com.activity.PaternLockActivity;
import com.activity.SimplePinLockActivity;
import com.activity.SplashPinLockActivity;
import com.activity.WheelPinSettingsActivity;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

public class SettingActivity extends AppCompatActivity {

    /**
     * Rows of the settings list; lockType3Layout is a second row that opens the same lock-type
     * popup as lockTypeLayout.
     */
    RelativeLayout lockTypeLayout, themeLayout, lockType3Layout, securityQuestionLayout;
    /**
     * Built once by ShowBottomPopup and reused for every showing; it holds the three lock choices.
     */
    PopupWindow lockTypePopup;
    /**
     * lockTypeValue and changePasswordValue both show the stored lock type's name and are set
     * together in onResume.
     */
    TextView lockTypeValue;
    /**
     * Shows the stored background index plus one.
     */
    TextView backgroundValue;
    /**
     * Shows the stored reminder mode and time, formatted in onResume.
     */
    TextView reminderValue;
    TextView changePasswordValue;

    RelativeLayout rateUsLayout,reminderLayout, reportUsLayout,shareLayout,moreAppsLayout, backupRestoreLayout;

    /**
     * Loaded from assets in InitUi; demi goes on row titles and the popup title, regular on value
     * labels.
     */
    Typeface regularTypeface,demiTypeface;


    @Override
    protected void onRestart() {
        super.onRestart();
        if(SettingPrefrenceValue.getActivityVisibleStatus(SettingActivity.this).equals("settings_activity")){
            startActivity(new Intent(getApplicationContext(),SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(SettingActivity.this,4000,"settings_activity");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Enter animation; finish applies the mirror slide when leaving.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        // Marks this screen as visible; onRestart compares against this exact string.
        SettingPrefrenceValue.SaveActivityVisibleStatus("settings_activity",SettingActivity.this);

        // Builds lockTypePopup after InitUi has loaded the typeface of its title. The lock-type
        // rows set up in InitUi only use it when clicked, so it only has to exist by then.
        InitUi();
        ShowBottomPopup();
        InitAction();

    }

    private void InitUi() {

        // Typeface.createFromAsset throws if the font file is not in assets, so both files must
        // ship with the app.
        regularTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Regular.otf");
        demiTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf");

        rateUsLayout=(RelativeLayout)findViewById(R.id.setting_rateus);
        reminderLayout=(RelativeLayout)findViewById(R.id.setting_reminder);
        reportUsLayout=(RelativeLayout)findViewById(R.id.setting_reportus);
        shareLayout=(RelativeLayout)findViewById(R.id.setting_share);
        moreAppsLayout=(RelativeLayout)findViewById(R.id.setting_moreapps);

        ((TextView)findViewById(R.id.txt_lock_type)).setTypeface(demiTypeface);
        lockTypeValue=(TextView)findViewById(R.id.txt_lock_type_value);
        lockTypeValue.setTypeface(regularTypeface);
        changePasswordValue=(TextView)findViewById(R.id.txt_change_password_value);
        changePasswordValue.setTypeface(regularTypeface);
        backupRestoreLayout=(RelativeLayout)findViewById(R.id.setting_backuprestore);
        // Hidden, so the click listener given to it at the end of this method has no effect while
        // it stays GONE.
        backupRestoreLayout.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.text_select_background)).setTypeface(demiTypeface);
        backgroundValue=(TextView)findViewById(R.id.text_select_background_value);
        backgroundValue.setTypeface(regularTypeface);
        ((TextView)findViewById(R.id.txt_change_password)).setTypeface(demiTypeface);
        ((TextView)findViewById(R.id.txt_reminder)).setTypeface(demiTypeface);
        reminderValue = (TextView)findViewById(R.id.txt_reminder_value);
        reminderValue.setTypeface(regularTypeface);

        ((TextView)findViewById(R.id.txt_security_question)).setTypeface(demiTypeface);
        ((TextView)findViewById(R.id.txt_security_question_value)).setTypeface(regularTypeface);

        ((TextView)findViewById(R.id.txt_rate_use)).setTypeface(demiTypeface);
        ((TextView)findViewById(R.id.txt_reportus)).setTypeface(demiTypeface);
        ((TextView)findViewById(R.id.txt_moreapps)).setTypeface(demiTypeface);

        ((TextView)findViewById(R.id.txt_rateus)).setTypeface(demiTypeface);


        lockTypeLayout = (RelativeLayout)findViewById(R.id.setting_lock_type);
        themeLayout = (RelativeLayout)findViewById(R.id.setting_theme);
        securityQuestionLayout = (RelativeLayout)findViewById(R.id.setting_security_question);

        lockTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchors the popup just below the tapped row; because the popup is focusable, it
                // takes key events while shown.
                lockTypePopup.showAsDropDown(lockTypeLayout);
            }
        });

        lockType3Layout = (RelativeLayout)findViewById(R.id.setting_lock_type3);
        lockType3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same popup, anchored under this row instead.
                lockTypePopup.showAsDropDown(lockType3Layout);
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving, so returning from the background picker doesn't trigger the
                // lock screen in onRestart.
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                startActivity(new Intent(SettingActivity.this,BackgroundMainActivity.class));
            }
        });

        // The security question row is hidden when the stored step-view flag is 1 and shown for
        // any other value.
        if(SettingPrefrenceValue.getStepView(SettingActivity.this)==1){
            securityQuestionLayout.setVisibility(View.GONE);
        }
        securityQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                startActivity(new Intent(SettingActivity.this,EnterStepViewActivity.class));
            }
        });
        backupRestoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike most rows, this one doesn't set "others" first, so a return from
                // BackupRestoreActivity still finds "settings_activity" in onRestart.
                startActivity(new Intent(SettingActivity.this,BackupRestoreActivity.class));
            }
        });
    }

    private void InitAction() {

        reminderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "others" status is saved before opening ReminderActivity, so the check in
                // onRestart applies on return; the new reminder appears through onResume.
                startActivity(new Intent(SettingActivity.this,ReminderActivity.class));
            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                // ACTION_VIEW on an https URL lets the system pick a handler such as a browser;
                // startActivity throws if no handler exists.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.diary"));
                startActivity(intent);
            }
        });


        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Same pattern, opening the publisher's listing page.
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=exampledeveloper"));
                startActivity(i);
            }
        });


        reportUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Marks the launched activity to be cleared from this task when the task is next
                // reset, so relaunching the app doesn't land back in the chosen sending app.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Secret Diary Report");
                // Empty body; the user writes the report text in the chosen app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");

                // The chooser asks the user to pick the sending app each time rather than using a
                // remembered default.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Secret Diary");
                // The message carries the store link, so recipients can reach the listing
                // directly.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Secret Diary app \nIt is a best app for write and save diary with password Protected.\nYou should also try\n https://play.google.com/store/apps/details?id=com.example.diary");

                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

    }

    /**
     * Inflates the lock-type menu, wraps it in a full-width popup and wires its three choices; the
     * popup is only built here, and the row listeners from InitUi show it.
     */
    private void ShowBottomPopup() {
        View view = getLayoutInflater().inflate(R.layout.lock_type_dialog, null);

        // The last argument makes the popup focusable, so it takes touches and keys away from the
        // activity while visible, which the menu-key listener below depends on.
        lockTypePopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        lockTypePopup.setTouchable(true);
        lockTypePopup.setOutsideTouchable(true);
        // Some platform versions need a background drawable for outside touches to dismiss the
        // popup; a BitmapDrawable with a null bitmap draws nothing, so the layout keeps its own
        // look.
        lockTypePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        lockTypePopup.setAnimationStyle(R.style.PopupAnimation);
        // The content view must be focusable in touch mode to receive key events when the popup
        // was opened by a tap.
        lockTypePopup.getContentView().setFocusableInTouchMode(true);
        lockTypePopup.getContentView().setFocusable(true);
        // The menu key closes the popup
        lockTypePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {

                     @Override
                     public boolean onKey(View v, int keyCode, KeyEvent event) {
                         // Only the first key-down of the menu key is handled and consumed;
                         // repeats, the key-up and every other key return false and go on to
                         // default handling.
                         if (keyCode == KeyEvent.KEYCODE_MENU
                                 && event.getRepeatCount() == 0
                                 && event.getAction() == KeyEvent.ACTION_DOWN) {
                         if(lockTypePopup !=null && lockTypePopup.isShowing()){
                             lockTypePopup.dismiss();
                         }
                         return true;
                     }
                         return false;
                     }
                 }
        );
        TextView lock1 = (TextView)view.findViewById(R.id.txt_lock1);
        lock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks "others" so onRestart skips the lock screen on the way back from lock
                // setup.
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                Intent intent = new Intent(getApplicationContext(), SimplePinLockActivity.class);
                // The settings screen passes status 1, while the first-run picker passes 0 to the
                // same activities.
                intent.putExtra("status", 1);
                startActivity(intent);
                // Closed after launching so it isn't still open over the settings list on return.
                if(lockTypePopup !=null && lockTypePopup.isShowing()){
                    lockTypePopup.dismiss();
                }
            }
        });

        TextView lock2 = (TextView)view.findViewById(R.id.txt_lock2);
        lock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                // Same flow for the wheel PIN setup.
                Intent intent = new Intent(getApplicationContext(), WheelPinSettingsActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                if(lockTypePopup !=null && lockTypePopup.isShowing()){
                    lockTypePopup.dismiss();
                }
            }
        });

        TextView lock3 = (TextView)view.findViewById(R.id.txt_lock3);
        lock3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPrefrenceValue.SaveActivityVisibleStatus("others",SettingActivity.this);
                // Same flow for the pattern setup.
                Intent intent = new Intent(getApplicationContext(), PaternLockActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                if(lockTypePopup !=null && lockTypePopup.isShowing()){
                    lockTypePopup.dismiss();
                }
            }
        });

        TextView selectType = (TextView)view.findViewById(R.id.select_lock_type);
        // Relies on InitUi having run first; a null typeface here would leave the title in the
        // default font.
        selectType.setTypeface(demiTypeface);



    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Values are re-read on every resume so edits made in ReminderActivity, the background
        // picker or the lock screens show on return.
        int dailyWeeklyMonthly = SettingPrefrenceValue.getDayWeekMonth(SettingActivity.this);
        int dailyHour = SettingPrefrenceValue.getHour(SettingActivity.this);
        int dailyMinute = SettingPrefrenceValue.getMinute(SettingActivity.this);

        String strHour, strMinute;
        // Pads to two digits: hour 9 and minute 5 give "09" and "05", so daily mode shows "Daily:
        // 09:05".
        if(dailyHour<10){
            strHour = "0"+dailyHour;
        }else
            strHour = "" + dailyHour;

        if(dailyMinute < 10)
            strMinute = "0"+ dailyMinute;
        else
            strMinute = ""+ dailyMinute;

        // 0 = daily, 1 = weekly, 2 = monthly
        switch (dailyWeeklyMonthly){
            case 0:
                reminderValue.setText("Daily: "+strHour+":"+strMinute);
                break;
            case 1:
                reminderValue.setText("Weekly: "+strHour+":"+strMinute);
                break;
            case 2:
                reminderValue.setText("Monthly: "+strHour+":"+strMinute);
                break;
            default:
                // Any stored mode outside 0..2 shows the fixed text "Daily: 10:00", whatever hour
                // and minute are saved.
                reminderValue.setText("Daily: 10:00");
        }
        int bgNumer = SettingPrefrenceValue.getBackground(SettingActivity.this);
        // The stored index is zero-based: 0 displays "Selected: 1".
        backgroundValue.setText("Selected: "+(bgNumer+1));

        // 1 = simple pin, 2 = wheel pin, 3 = pattern
        switch (SettingPrefrenceValue.getLockType(SettingActivity.this)){
            // Values outside 1..3, such as 0 before a lock is set, match no case, so both labels
            // keep whatever text they already held.
            case 1:
                lockTypeValue.setText("Simple Lock");
                changePasswordValue.setText("Simple Lock");
                break;
            case 2:
                lockTypeValue.setText("Wheel Lock");
                changePasswordValue.setText("Wheel Lock");
                break;
            case 3:
                lockTypeValue.setText("Pattern Lock");
                changePasswordValue.setText("Pattern Lock");
                break;
        }
    }
}

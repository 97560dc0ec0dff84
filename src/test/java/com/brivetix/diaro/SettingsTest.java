/*
 * Drives the settings screen and the screens its rows open, holding one activity controller at a
 * time in the settings field. Every row tap goes through tap, which pauses and stops Settings as a
 * launch would and returns the intent it started. backToSettings restarts and resumes Settings and
 * checks that returning starts nothing. Values saved in preferences before openSettings decide
 * what the labels show, and each test reads them back after the opened screen finishes.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.BackgroundMainActivity;
import com.activity.EnterStepViewActivity;
import com.activity.LockSetupTest;
import com.activity.SimplePinLockActivity;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application context reaches the same preferences and alarm service the activities use,
     * so tests can seed and inspect them.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<SettingActivity> settings;

    private SettingActivity openSettings() {
        // setup runs the activity through create, start and resume, so its labels are already
        // filled from preferences when this returns.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent(context, SettingActivity.class)).setup();
        return settings.get();
    }

    private String shown(int id) {
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the screen it started, while Settings goes to the back. */
    private Intent tap(int id) {
        settings.get().findViewById(id).performClick();
        // Stopping Settings here mirrors it going to the back, so the later restart exercises what
        // it does on returning.
        settings.pause().stop();
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    private void backToSettings() {
        settings.restart().resume();
        assertNull("no re-lock", shadowOf(settings.get()).getNextStartedActivity());
    }


    @Test
    public void showsTheCurrentLockAndChangesItThroughThePopup() {
        // Lock type 3 shows as the pattern lock; the popup's first choice then switches to the
        // simple PIN lock.
        SettingPrefrenceValue.SaveLockType(context, 3);
        openSettings();
        assertEquals("Pattern Lock", shown(R.id.txt_lock_type_value));
        assertEquals("Pattern Lock", shown(R.id.txt_change_password_value));
        // With no background saved the label shows card 1, and the reminder label shows a daily
        // 10:00 default.
        assertEquals("Selected: 1", shown(R.id.text_select_background_value));
        assertEquals("Daily: 10:00", shown(R.id.txt_reminder_value));

        settings.get().findViewById(R.id.setting_lock_type3).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.txt_lock1).performClick();
        assertTrue(!popup.isShowing());
        settings.pause().stop();
        Intent setup = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(SimplePinLockActivity.class.getName(), setup.getComponent().getClassName());
        // The PIN setup screen is opened with status 1 from settings.
        assertEquals(1, setup.getIntExtra("status", 0));

        Activity pin = Launch.open(setup);
        // The same PIN goes onto both pads in turn; the screen then finishes without starting
        // anything and stores the PIN.
        for (int pad : new int[]{R.id.pin_lock_view, R.id.pin_lock_view2}) {
            LockSetupTest.tapPin(pin, pad, "2580");
        }
        assertTrue(pin.isFinishing());
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals("2580", SettingPrefrenceValue.getPinLock(context));
        backToSettings();
        // Settings reads the lock type again on restart, so the label now names the simple lock.
        assertEquals("Simple Lock", shown(R.id.txt_lock_type_value));
    }

    @Test
    public void backgroundCarouselSavesTheTappedCardAndTheCalendarShowsIt() {
        // The calendar is created and stopped first, so its restart at the end shows whether it
        // picks up the newly saved background.
        ActivityController<CalenderActivity> calendar = Robolectric.buildActivity(CalenderActivity.class, new Intent(context, CalenderActivity.class)).setup();
        calendar.pause().stop();
        openSettings();
        Activity carousel = Launch.open(tap(R.id.setting_theme));
        assertTrue(carousel instanceof BackgroundMainActivity);
        // Lets the carousel's posted work run so the view holder for position 3 exists before it
        // is clicked.
        ShadowLooper.idleMainLooper();
        RecyclerView cards = (RecyclerView) carousel.findViewById(R.id.recyclerView);
        assertEquals(15, cards.getAdapter().getItemCount());
        cards.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView).performClick();
        assertTrue(carousel.isFinishing());
        assertEquals("Selected", ShadowToast.getTextOfLatestToast());
        backToSettings();
        // The saved choice is the zero-based position plus one: tapping position 3 shows
        // "Selected: 4" here and gives the calendar cover the imageback44 drawable.
        assertEquals("Selected: 4", shown(R.id.text_select_background_value));
        calendar.restart().resume();
        assertEquals(R.drawable.imageback44, shadowOf(calendar.get().findViewById(R.id.calender_cover).getBackground()).getCreatedFromResId());
    }

    @Test
    public void reminderSchedulesOneRepeatingAlarmThatShowsTheReminder() {
        openSettings();
        ActivityController<ReminderActivity> reminder = Robolectric.buildActivity(ReminderActivity.class, tap(R.id.setting_reminder)).setup();
        reminder.get().findViewById(R.id.id_month).performClick();
        // Sets 07:05 by calling the listener directly, without opening a picker.
        reminder.get().onTimeSet(null, 7, 5, 0);
        reminder.get().findViewById(R.id.id_done5).performClick();
        assertEquals("Alarm Set", ShadowToast.getTextOfLatestToast());
        assertTrue(reminder.get().isFinishing());
        backToSettings();
        assertEquals("Monthly: 07:05", shown(R.id.txt_reminder_value));

        // again, weekly: the saved time stays and the old alarm is replaced
        reminder = Robolectric.buildActivity(ReminderActivity.class, tap(R.id.setting_reminder)).setup();
        // The second opening shows the time saved by the first, so only the frequency changes.
        assertEquals("Select Time: 07:05", ((TextView) reminder.get().findViewById(R.id.id_select_date)).getText().toString());
        reminder.get().findViewById(R.id.id_week).performClick();
        reminder.get().findViewById(R.id.id_done5).performClick();
        backToSettings();
        assertEquals("Weekly: 07:05", shown(R.id.txt_reminder_value));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only one alarm remains after two saves, so each save replaces the previous alarm instead
        // of adding one.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A weekly repeat is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time is read in the default time zone and matches the 07:05 chosen earlier.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        // Firing the alarm and idling the main looper delivers it, and that delivery shows the
        // reminder toast.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        assertEquals("Alarm !!!!!!!!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securityQuestionsRowAndTheOutsideIntents() {
        openSettings();
        // The security question row stays visible while the step-view preference is unset.
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.setting_security_question).getVisibility());
        assertEquals(EnterStepViewActivity.class.getName(), tap(R.id.setting_security_question).getComponent().getClassName());
        backToSettings();

        Intent rate = tap(R.id.setting_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating and more-apps rows both open store pages through ACTION_VIEW.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.diary"), rate.getData());
        backToSettings();
        Intent more = tap(R.id.setting_moreapps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=exampledeveloper"), more.getData());
        backToSettings();
        Intent report = tap(R.id.setting_reportus);
        // Reporting and sharing both wrap an ACTION_SEND intent in a chooser, so the real intent
        // is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, report.getAction());
        Intent mail = report.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("Secret Diary Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        backToSettings();
        Intent share = tap(R.id.setting_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Secret Diary", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text carries the same store page as the rating row.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.example.diary"));
        backToSettings();

        // once the questions are answered the row is gone
        SettingPrefrenceValue.saveStepView(context, 1);
        // openSettings replaces the controller, so the new activity reads the saved step-view
        // value when it is created.
        openSettings();
        assertEquals(View.GONE, settings.get().findViewById(R.id.setting_security_question).getVisibility());
    }
}

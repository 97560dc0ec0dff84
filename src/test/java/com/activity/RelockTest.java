/*
 * Drives the app's lock-on-return behaviour under Robolectric. Screens are built and moved through
 * pause, stop, restart and resume by hand, and each return is checked for whether it starts the
 * splash and unlock hop. All tests share the application's stored preferences, which lock fills
 * with a lock type plus a code for every kind, so any type can be chosen. After a correct unlock,
 * the stored visible-status tag reads "other" until a 4-second delay restores the screen's own
 * tag. Only once that tag is back does leaving and returning lock again.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.Launch;
import com.brivetix.diaro.R;
import com.brivetix.diaro.ReminderActivity;
import com.brivetix.diaro.SettingActivity;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen left with Home locks again on return, and unlocking returns to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RelockTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Type 1 is answered by a PIN screen, 2 by wheels and 3 by a pattern, as the routing asserted
     * below shows; type 0 goes straight to the calendar. Step view 1 is what the finished security
     * questions store, so starting skips that wizard.
     */
    private void lock(int type) {
        SettingPrefrenceValue.SaveLockType(context, type);
        SettingPrefrenceValue.SavePinLock(context, "1234");
        SettingPrefrenceValue.SaveWheelLock(context, "1-1-0-0");
        SettingPrefrenceValue.SaveStandardPaternLock(context, "036");
        SettingPrefrenceValue.saveStepView(context, 1);
    }

    private static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // Checks that the routed intent names the expected screen before building it, so a wrong
        // route fails here instead of running some other activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume, leaving the screen in the foreground.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent next(ActivityController<?> screen) {
        // Robolectric removes the intent it returns, so a second call yields the next started
        // screen, or null when there is none.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    /** Taps a view that opens another screen, which sends this one to the back. */
    private static Intent tap(ActivityController<?> screen, int id) {
        screen.get().findViewById(id).performClick();
        // The opened screen is not run, so pausing and stopping by hand stand in for it covering
        // this one.
        screen.pause().stop();
        return next(screen);
    }

    /** Home, then back to the app. */
    private static void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop();
        screen.restart().resume();
    }



    /** The unlock screen SplashPinLockActivity routes to from the screen's restart. */
    private Activity unlockScreen(ActivityController<?> screen) {
        // A return starts the splash, which must finish itself and pass on to the unlock screen;
        // that second intent is opened and returned.
        Activity splash = Launch.open(next(screen));
        assertTrue(splash instanceof SplashPinLockActivity);
        assertTrue(splash.isFinishing());
        return Launch.open(shadowOf(splash).getNextStartedActivity());
    }

    private ActivityController<CalenderActivity> unlockAtStart() {
        // With lock type 1 the first screen is the PIN screen, and the correct code leads it to
        // start the calendar.
        Activity pin = Launch.start();
        LockSetupTest.tapPin(pin, R.id.pin_lock_view, "1234");
        return controller(CalenderActivity.class, shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void calendarLocksOnReturnUnlocksBackAndReArmsAfterDelay() {
        lock(1);
        ActivityController<CalenderActivity> calendar = unlockAtStart();

        leaveAndReturn(calendar);
        Activity pin = unlockScreen(calendar);
        // On return the PIN screen is the 2 variant, not OpenSimplePinLockActivity, which is used
        // at start.
        assertTrue(pin instanceof OpenSimplePinLock2Activity);
        LockSetupTest.tapPin(pin, R.id.pin_lock_view, "9999");
        assertFalse(pin.isFinishing());
        // A wrong PIN leaves the screen open; the test relies on each '<' removing one digit of
        // "9999" before the stored PIN is entered.
        LockSetupTest.tapPin(pin, R.id.pin_lock_view, "<<<<1234");
        assertTrue(pin.isFinishing());
        // Unlocking on return only finishes, with no new screen started, so the calendar
        // underneath shows again.
        assertNull(shadowOf(pin).getNextStartedActivity());

        // back on the calendar, which does not lock again at once
        leaveAndReturn(calendar);
        // Within the delay the tag still reads "other", and returning starts nothing.
        assertNull(next(calendar));
        assertEquals("other", SettingPrefrenceValue.getActivityVisibleStatus(context));
        // Running the main looper for 4000 ms fires the delayed re-arm, which restores the
        // calendar's own tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("calender_activity", SettingPrefrenceValue.getActivityVisibleStatus(context));
        leaveAndReturn(calendar);
        assertTrue(unlockScreen(calendar) instanceof OpenSimplePinLock2Activity);
    }

    @Test
    public void openingASubScreenCancelsThePendingReArm() {
        lock(1);
        ActivityController<CalenderActivity> calendar = unlockAtStart();
        // Settings is opened from the calendar's button and then fully closed.
        ActivityController<SettingActivity> settings = controller(SettingActivity.class, tap(calendar, R.id.btn_settings));
        settings.pause().stop().destroy();
        // back from Settings: the calendar re-arms its tag in 4 s, unless a sub-screen opens first
        calendar.restart().resume();
        assertNull(next(calendar));
        // At 1 s into the 4 s delay Settings opens again. The 5000 ms idle passes the original
        // deadline, yet the tag stays "settings_activity", so the calendar's pending re-arm was
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settings = controller(SettingActivity.class, tap(calendar, R.id.btn_settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("settings_activity", SettingPrefrenceValue.getActivityVisibleStatus(context));
        leaveAndReturn(settings);
        // Settings itself still locks on return once it is left with Home.
        assertTrue(unlockScreen(settings) instanceof OpenSimplePinLock2Activity);
    }

    @Test
    public void aPendingReArmDoesNotOverwriteTheScreenOpenedNext() {
        lock(1);
        // Settings is built directly here, and tapping the theme item sends it to the back.
        ActivityController<SettingActivity> settings = controller(SettingActivity.class, new Intent(context, SettingActivity.class));
        tap(settings, R.id.setting_theme);
        // back on Settings, which re-arms its tag in 4 s; Reminder opens before that
        settings.restart().resume();
        ActivityController<ReminderActivity> reminder = controller(ReminderActivity.class, tap(settings, R.id.setting_reminder));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Past the re-arm deadline the tag is still Reminder's "settings_rem", not Settings' own.
        assertEquals("settings_rem", SettingPrefrenceValue.getActivityVisibleStatus(context));
        // Done on Reminder goes back to Settings, which then resumes without any lock.
        reminder.get().findViewById(R.id.id_done5).performClick();
        settings.restart().resume();
        assertNull(next(settings));
    }

    @Test
    public void eachLockTypeRoutesToItsUnlockScreenAndOnlyTheRightCodeReturns() {
        // Type 2 checks against "1-1-0-0". With only the left wheel turned the code reads 1-0-0-0
        // and stays locked; the centre wheel's turn completes it.
        lock(2);
        ActivityController<ReminderActivity> reminder = controller(ReminderActivity.class, new Intent(context, ReminderActivity.class));
        leaveAndReturn(reminder);
        Activity wheels = unlockScreen(reminder);
        assertTrue(wheels instanceof OpenWheelPinSettings2Activity);
        LockSetupTest.turn(wheels, R.id.main_wheel_left, 1);
        assertFalse(wheels.isFinishing());
        LockSetupTest.turn(wheels, R.id.main_wheel_center, 1);
        assertTrue(wheels.isFinishing());
        // A correct wheel unlock also resets the tag to "other", which starts the delay.
        assertEquals("other", SettingPrefrenceValue.getActivityVisibleStatus(context));

        // Type 3 checks against the stored pattern "036": cells 0, 1, 4 are refused and 0, 3, 6
        // are accepted.
        lock(3);
        reminder = controller(ReminderActivity.class, new Intent(context, ReminderActivity.class));
        leaveAndReturn(reminder);
        Activity pattern = unlockScreen(reminder);
        assertTrue(pattern instanceof OpenPaternLock2Activity);
        LockSetupTest.draw(pattern, R.id.pattern_lock_view, 0, 1, 4);
        assertFalse(pattern.isFinishing());
        LockSetupTest.draw(pattern, R.id.pattern_lock_view, 0, 3, 6);
        assertTrue(pattern.isFinishing());

        // With type 0 the splash sends the return straight to the calendar, with no unlock screen,
        // so unlockScreen's assertions don't apply.
        lock(0);
        reminder = controller(ReminderActivity.class, new Intent(context, ReminderActivity.class));
        leaveAndReturn(reminder);
        Activity splash = Launch.open(next(reminder));
        assertEquals(CalenderActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }


}

/*
 * Checks which screen each stored lock type opens at start, and that only its stored code finishes
 * it and opens the calendar. Types 1, 2 and 3 map to the PIN, wheel and pattern screens.
 * startLocked and assertUnlocked are package-visible static helpers.
 */
package com.activity;

import android.app.Activity;

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.Launch;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With a lock set, the start shows its unlock screen; only the right code opens the calendar. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /** Saves the lock type and the step view as the setup screens and the security questions do, then starts. */
    static Activity startLocked(int lockType) {
        SettingPrefrenceValue.SaveLockType(RuntimeEnvironment.getApplication(), lockType);
        // Step view 1 skips the security questions wizard that start would otherwise open.
        SettingPrefrenceValue.saveStepView(RuntimeEnvironment.getApplication(), 1);
        return Launch.start();
    }

    private static void assertStillLocked(Activity lock) {
        assertFalse(lock.isFinishing());
        // Locked means the screen isn't finishing and has started nothing.
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    static void assertUnlocked(Activity lock) {
        assertTrue(lock.isFinishing());
        // Launch.follow opens what the lock screen started, and that must be the calendar.
        assertEquals(CalenderActivity.class, Launch.follow(lock).getClass());
    }

    @Test
    public void pinUnlocksOnlyWithStoredPin() {
        SettingPrefrenceValue.SavePinLock(RuntimeEnvironment.getApplication(), "2580");
        Activity lock = startLocked(1);
        assertEquals(OpenSimplePinLockActivity.class, lock.getClass());
        LockSetupTest.tapPin(lock, R.id.pin_lock_view, "2581");
        assertStillLocked(lock);
        // "2581" is refused; the test relies on '<' removing its last digit, so the entry becomes
        // "2580".
        LockSetupTest.tapPin(lock, R.id.pin_lock_view, "<0");
        assertUnlocked(lock);
    }

    @Test
    public void wheelUnlocksOnlyWithStoredCode() {
        SettingPrefrenceValue.SaveWheelLock(RuntimeEnvironment.getApplication(), "3-0-0-1");
        Activity lock = startLocked(2);
        assertEquals(OpenWheelPinSettingsActivity.class, lock.getClass());
        LockSetupTest.turn(lock, R.id.main_wheel_left, 3);
        LockSetupTest.turn(lock, R.id.main_wheel_right, 1);
        // With the left wheel at 3 and the right at 1, the wheels don't show "3-0-0-1".
        assertStillLocked(lock);
        LockSetupTest.turn(lock, R.id.main_wheel_right2, 1);
        // Turning right2 to 1 sets the last digit, but the right wheel still reads 1.
        assertStillLocked(lock);
        // the right wheel round to 0 again: all four wheels now show 3-0-0-1
        LockSetupTest.turn(lock, R.id.main_wheel_right, 9);
        assertUnlocked(lock);
    }

    @Test
    public void patternUnlocksOnlyWithStoredPattern() {
        SettingPrefrenceValue.SaveStandardPaternLock(RuntimeEnvironment.getApplication(), "0125");
        Activity lock = startLocked(3);
        assertEquals(OpenPaternLockActivity.class, lock.getClass());
        // A stored pattern is the drawn cell indices in order; 0, 1, 2, 4 differs from it only in
        // the last cell.
        LockSetupTest.draw(lock, R.id.pattern_lock_view, 0, 1, 2, 4);
        assertStillLocked(lock);
        LockSetupTest.draw(lock, R.id.pattern_lock_view, 0, 1, 2, 5);
        assertUnlocked(lock);
    }
}

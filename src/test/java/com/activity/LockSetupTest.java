/*
 * Robolectric tests of first-run lock setup: each test opens the app fresh, picks a PIN, wheel or
 * pattern lock, enters a code and confirms it with a mismatch. It then checks that the screen
 * returns to the first step with nothing saved, enters a matching pair, and checks the stored
 * code, the lock type, the toast and the security-question screen that follows. The input helpers
 * tapPin, turn and draw are also used by ForgotPasswordTest.
 */
package com.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brivetix.diaro.Launch;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run, the lock-type choice and the setup of a PIN, wheel or pattern lock. */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    /** Taps the keys of the PinLockView with the given id: digits, and '<' for Delete. */
    public static void tapPin(Activity activity, int padId, String keys) {
        View pad = activity.findViewById(padId);
        for (char key : keys.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches views whose text contains the key, ignoring case, and the
            // first match is clicked; a key with no match throws on get(0).
            pad.findViewsWithText(found, key == '<' ? "Delete" : String.valueOf(key), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    /** Turns the wheel with the given id forward by the given number of items. */
    static void turn(Activity activity, int wheelId, int items) {
        // Idles the main looper first so the wheel is laid out and getHeight is not zero.
        shadowOf(Looper.getMainLooper()).idle();
        WheelPicker wheel = (WheelPicker) activity.findViewById(wheelId);
        for (int i = 0; i < items; i++) {
            // Each step is taken as a third of the wheel's height, and a negative y scroll moves
            // the wheel forward.
            wheel.scrollBy(0, -wheel.getHeight() / 3);
        }
    }

    /** Draws a pattern through the dots (row * 3 + column) on the PatternLockView with the given id. */
    static void draw(Activity activity, int viewId, int... dots) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(viewId);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            // The loop runs once more than there are dots, and the last pass repeats the final dot
            // as ACTION_UP, so 2, 4, 6 sends DOWN, MOVE, MOVE, UP.
            int dot = dots[Math.min(i, dots.length - 1)];
            // Dot 5 is column 2, row 1, so its centre lies at 2.5 thirds of the width and 1.5
            // thirds of the height.
            float x = (dot % 3 + 0.5f) * view.getWidth() / 3;
            float y = (dot / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time and are spaced 1 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
    }

    /** Opens the app on a fresh install and taps one of the lock types. */
    private static Activity chooseLock(int buttonId) {
        // Each test starts with empty preferences and lock type 0, so the app opens on the lock
        // choice.
        Activity chooser = Launch.start();
        ((Button) chooser.findViewById(buttonId)).performClick();
        return Launch.follow(chooser);
    }

    private static void assertShown(Activity activity, int shownId, int hiddenId) {
        assertEquals(View.VISIBLE, activity.findViewById(shownId).getVisibility());
        // The hidden step must be GONE, not INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(hiddenId).getVisibility());
    }

    /** The screen started after the lock was saved, which must be the security questions. */
    private static void assertSavedThenQuestions(Activity setup, int lockType) {
        assertEquals(lockType, SettingPrefrenceValue.getLockType(setup));
        assertTrue(setup.isFinishing());
        assertEquals("Lock Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(EnterStepViewActivity.class, Launch.follow(setup).getClass());
    }

    @Test
    public void pinMismatchStartsOverThenMatchSaves() {
        Activity setup = chooseLock(R.id.btn_simple_pin);
        assertEquals(SimplePinLockActivity.class, setup.getClass());
        tapPin(setup, R.id.pin_lock_view, "1234");
        assertShown(setup, R.id.ln_simple_pin2, R.id.ln_simple_pin1);
        tapPin(setup, R.id.pin_lock_view2, "1235");
        // The toast text is matched exactly as the screen spells it.
        assertEquals("Password Doest Not match Retry", ShadowToast.getTextOfLatestToast());
        assertShown(setup, R.id.ln_simple_pin1, R.id.ln_simple_pin2);
        // The lock type stays 0 and no screen starts, so a mismatch saves nothing.
        assertEquals(0, SettingPrefrenceValue.getLockType(setup));
        assertNull(shadowOf(setup).getNextStartedActivity());

        // the second try replaces the first PIN
        tapPin(setup, R.id.pin_lock_view, "5678");
        tapPin(setup, R.id.pin_lock_view2, "5678");
        // Only the second, matching pair is stored; "1234" is gone.
        assertEquals("5678", SettingPrefrenceValue.getPinLock(setup));
        assertSavedThenQuestions(setup, 1);
    }

    @Test
    public void wheelMismatchStartsOverThenMatchSaves() {
        Activity setup = chooseLock(R.id.btn_wheel_pin);
        assertEquals(WheelPinSettingsActivity.class, setup.getClass());
        turn(setup, R.id.main_wheel_left, 3);
        // Left wheel at 3 and right2 at 1 give the code "3-0-0-1".
        turn(setup, R.id.main_wheel_right2, 1);
        setup.findViewById(R.id.btn_wheel_lock_done).performClick();
        assertShown(setup, R.id.rl_wheel_first_sec, R.id.rl_wheel_first);
        turn(setup, R.id.main_wheel_left_sec, 3);
        // The confirm step has only its left wheel at 3, giving "3-0-0-0", so it mismatches.
        setup.findViewById(R.id.btn_wheel_lock_done_sec).performClick();
        assertEquals("Password Does Not Match", ShadowToast.getTextOfLatestToast());
        assertShown(setup, R.id.rl_wheel_first, R.id.rl_wheel_first_sec);
        assertEquals(0, SettingPrefrenceValue.getLockType(setup));
        assertNull(shadowOf(setup).getNextStartedActivity());

        // The wheels keep their positions after a mismatch: pressing done again records "3-0-0-1",
        // and one more step on right2_sec brings the confirm step to the same code.
        setup.findViewById(R.id.btn_wheel_lock_done).performClick();
        turn(setup, R.id.main_wheel_right2_sec, 1);
        setup.findViewById(R.id.btn_wheel_lock_done_sec).performClick();
        assertEquals("3-0-0-1", SettingPrefrenceValue.getWheelLock(setup));
        assertSavedThenQuestions(setup, 2);
    }

    @Test
    public void patternMismatchStartsOverThenMatchSaves() {
        Activity setup = chooseLock(R.id.btn_pattern_pin);
        assertEquals(PaternLockActivity.class, setup.getClass());
        draw(setup, R.id.pattern_lock_view, 0, 1, 2, 5);
        assertShown(setup, R.id.rl_pattern_2, R.id.rl_pattern_1);
        // Differs from the first drawing only in the last dot, 4 instead of 5.
        draw(setup, R.id.pattern_lock_view2, 0, 1, 2, 4);
        assertEquals("Password Does Not Match", ShadowToast.getTextOfLatestToast());
        assertShown(setup, R.id.rl_pattern_1, R.id.rl_pattern_2);
        assertEquals(0, SettingPrefrenceValue.getLockType(setup));
        assertNull(shadowOf(setup).getNextStartedActivity());

        draw(setup, R.id.pattern_lock_view, 6, 4, 2);
        draw(setup, R.id.pattern_lock_view2, 6, 4, 2);
        // Stored as the dot indexes in drawing order.
        assertEquals("642", SettingPrefrenceValue.getStandardPaternLock(setup));
        assertSavedThenQuestions(setup, 3);
    }
}

/*
 * Robolectric tests of password recovery: each test stores four security answers, opens a lock
 * screen, follows its forgot link and submits two answers for two chosen questions. Right answers
 * lead through the lock-type choice to a new lock's setup, which must store the new code and end
 * unlocked. Screens are followed with Launch.follow, and toasts are read with ShadowToast. One
 * test also checks that the stored answers never reach the log.
 */
package com.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivetix.diaro.Launch;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The unlock screens' forgot link, two security answers, then a new lock (status 2) and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** Saves the answers as the security questions do, starts with the given lock and taps its forgot link. */
    private static Activity openForgot(int lockType) {
        // Question index n checks the nth stored answer, so index 0 checks "Star Wars" and index 3
        // checks "Model T".
        SettingPrefrenceValue.SaveFirstAnswer("Star Wars", RuntimeEnvironment.getApplication());
        SettingPrefrenceValue.SaveSecondAnswer("Anna", RuntimeEnvironment.getApplication());
        SettingPrefrenceValue.SaveThirdAnswer("Paris", RuntimeEnvironment.getApplication());
        SettingPrefrenceValue.SaveFourthAnswer("Model T", RuntimeEnvironment.getApplication());
        return forgotLink(UnlockTest.startLocked(lockType));
    }

    private static Activity forgotLink(Activity lock) {
        // All three lock screens opened in these tests, PIN, wheel and pattern, must carry a
        // forgot link with this same id.
        lock.findViewById(R.id.txt_simple_pin_forgetpass).performClick();
        Activity forgot = Launch.follow(lock);
        assertEquals(ForgetPassordActivity.class, forgot.getClass());
        return forgot;
    }

    /** After the right answers, picks a new lock type on ForgetLockActivity. */
    private static Activity chooseNewLock(Activity forgot, int optionId) {
        // The toast text is matched exactly, trailing space included.
        assertEquals("Correct ", ShadowToast.getTextOfLatestToast());
        Activity choice = Launch.follow(forgot);
        assertEquals(ForgetLockActivity.class, choice.getClass());
        choice.findViewById(optionId).performClick();
        return Launch.follow(choice);
    }

    private static void select(Activity forgot, int question1, int question2) {
        ((Spinner) forgot.findViewById(R.id.forgot_spinner)).setSelection(question1);
        ((Spinner) forgot.findViewById(R.id.forgot_spinner2)).setSelection(question2);
        // Runs queued main-thread work so the selection callbacks reach the screen before the
        // answers are submitted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(Activity forgot, String answer1, String answer2) {
        ((EditText) forgot.findViewById(R.id.forget_edit_box)).setText(answer1);
        ((EditText) forgot.findViewById(R.id.forget_edit_box2)).setText(answer2);
        forgot.findViewById(R.id.btn_done_forget).performClick();
    }

    @Test
    public void rightAnswersLetANewLockBeSet() {
        Activity forgot = openForgot(1);
        // spaces and case do not count
        select(forgot, 3, 0);
        // Question 3 comes first here, so the answers follow the spinner order, not the order the
        // answers were stored in.
        answer(forgot, "modelt", "STAR WARS");
        Activity setup = chooseNewLock(forgot, R.id.txt_lock3);
        assertEquals(PaternLockActivity.class, setup.getClass());
        // Dots 2, 4 and 6 are the top-right, centre and bottom-left, drawn twice to confirm.
        LockSetupTest.draw(setup, R.id.pattern_lock_view, 2, 4, 6);
        LockSetupTest.draw(setup, R.id.pattern_lock_view2, 2, 4, 6);
        assertEquals("246", SettingPrefrenceValue.getStandardPaternLock(setup));
        UnlockTest.assertUnlocked(setup);

        // the next start asks for the new pattern; its forgot link leads to a new wheel lock
        Activity lock = Launch.start();
        // A pattern lock was saved, so a new start opens the pattern unlock screen.
        assertEquals(OpenPaternLockActivity.class, lock.getClass());
        forgot = forgotLink(lock);
        // There is no select call, so the spinners keep questions 0 and 1 from the screen's start,
        // and the answers are checked against "Star Wars" and "Anna".
        answer(forgot, "StarWars", "anna");
        setup = chooseNewLock(forgot, R.id.txt_lock2);
        assertEquals(WheelPinSettingsActivity.class, setup.getClass());
        LockSetupTest.turn(setup, R.id.main_wheel_center, 4);
        setup.findViewById(R.id.btn_wheel_lock_done).performClick();
        LockSetupTest.turn(setup, R.id.main_wheel_center_sec, 4);
        setup.findViewById(R.id.btn_wheel_lock_done_sec).performClick();
        assertEquals(2, SettingPrefrenceValue.getLockType(setup));
        // The centre wheel is the second of the four values, so four steps give "0-4-0-0".
        assertEquals("0-4-0-0", SettingPrefrenceValue.getWheelLock(setup));
        UnlockTest.assertUnlocked(setup);
    }

    @Test
    public void wrongOrMissingAnswersDoNotPass() {
        Activity forgot = openForgot(2);
        // the two questions start different: movie and friend
        answer(forgot, "Star Wars", "Ana");
        // With the default questions 0 and 1, "Ana" fails against "Anna".
        assertEquals("Answer is Wrong ", ShadowToast.getTextOfLatestToast());
        // A single space counts as no answer.
        answer(forgot, " ", "Anna");
        assertEquals("Please Enter Answer1 ", ShadowToast.getTextOfLatestToast());
        answer(forgot, "Star Wars", "");
        assertEquals("Please Enter Answer2 ", ShadowToast.getTextOfLatestToast());
        // each answer is checked against its own question
        select(forgot, 1, 0);
        answer(forgot, "Star Wars", "Anna");
        // With the questions swapped, "Star Wars" is checked against question 1's answer and
        // fails.
        assertEquals("Answer is Wrong ", ShadowToast.getTextOfLatestToast());
        select(forgot, 2, 2);
        answer(forgot, "Paris", "Paris");
        // The different-questions check rejects even right answers.
        assertEquals("Please Select Different Questions", ShadowToast.getTextOfLatestToast());
        // None of the failed tries started a screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // a later right try still passes, here to a new PIN
        select(forgot, 2, 1);
        // Questions 2 and 1 are checked, and "paris" matches "Paris" regardless of case.
        answer(forgot, "paris", "Anna");
        Activity setup = chooseNewLock(forgot, R.id.txt_lock1);
        assertEquals(SimplePinLockActivity.class, setup.getClass());
        LockSetupTest.tapPin(setup, R.id.pin_lock_view, "4321");
        LockSetupTest.tapPin(setup, R.id.pin_lock_view2, "4321");
        assertEquals(1, SettingPrefrenceValue.getLockType(setup));
        assertEquals("4321", SettingPrefrenceValue.getPinLock(setup));
        UnlockTest.assertUnlocked(setup);
    }

    /** Fails when a log line holds one of the given answers. */
    static void assertNotLogged(String... answers) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String answer : answers) {
                // The failure message is the log line itself.
                assertFalse(item.msg, item.msg.contains(answer));
            }
        }
    }

    @Test
    public void storedAnswersAreNotLogged() {
        openForgot(1);
        // Only opening the screen is covered here; no answer is submitted.
        assertNotLogged("Star Wars", "Anna", "Paris", "Model T");
    }
}

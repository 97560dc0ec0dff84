/*
 * Checks which screen the launch path opens, based on the saved lock type and the step-view flag.
 * With no lock it offers the lock choice, and with a lock but the flag unset it goes to the
 * security questions. Otherwise lock types 1, 2 and 3 open the simple PIN, wheel PIN and pattern
 * unlock screens. Robolectric gives each test fresh preferences, so the first test sees a fresh
 * install.
 */
package com.brivetix.diaro;

import android.content.Context;

import com.activity.EnterStepViewActivity;
import com.activity.OpenPaternLockActivity;
import com.activity.OpenSimplePinLockActivity;
import com.activity.OpenWheelPinSettingsActivity;
import com.utils.SettingPrefrenceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The start: what the launcher shows first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsLockTypeChoice() {
        assertEquals(SplashPinSettingActivity.class, Launch.start().getClass());
    }

    @Test
    public void lockSetShowsItsUnlockScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // a lock without the security questions answered goes on to them first
        SettingPrefrenceValue.SaveLockType(context, 1);
        assertEquals(EnterStepViewActivity.class, Launch.start().getClass());

        SettingPrefrenceValue.saveStepView(context, 1);
        // Once the flag is 1 the lock type alone picks the unlock screen, and each later change
        // takes effect on the next start.
        assertEquals(OpenSimplePinLockActivity.class, Launch.start().getClass());
        SettingPrefrenceValue.SaveLockType(context, 2);
        assertEquals(OpenWheelPinSettingsActivity.class, Launch.start().getClass());
        SettingPrefrenceValue.SaveLockType(context, 3);
        assertEquals(OpenPaternLockActivity.class, Launch.start().getClass());
    }
}

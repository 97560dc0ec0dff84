/*
 * Delays a write of the visible-screen status on the main thread and lets that write be called
 * off; the handler and runnable are static and shared, so a new start replaces any earlier pending
 * write.
 */
package com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Re-arms the lock on return: after a delay the screen's own tag is stored again as the visible
 * status, so leaving the app from that screen later locks it. One pending re-arm at a time, id 1.
 */
public class AlarmUtils {

    private static final int ALARM_ID = 1;
    private static Handler handler;
    private static Runnable pending;

    public static void startAlarm(Context context, long delay, final String status) {
        CancelNotification(context, ALARM_ID);
        // The application context is captured so the delayed task keeps no reference to the
        // calling screen.
        final Context appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared before saving, so the cancel call inside SaveActivityVisibleStatus finds
                // nothing pending.
                pending = null;
                SettingPrefrenceValue.SaveActivityVisibleStatus(status, appContext);
            }
        };
        handler.postDelayed(pending, delay);
    }

    /**
     * Drops the pending re-arm, so it cannot overwrite the status set for a sub-screen.
     */
    public static void CancelNotification(Context context, int id) {
        if (id == ALARM_ID && pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}

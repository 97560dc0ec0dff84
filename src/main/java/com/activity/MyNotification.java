/*
 * Schedules, cancels and receives a repeating wake-up alarm that shows a toast. setAlarm and
 * cancelAlarm build the same broadcast PendingIntent with request code 0, which lets cancelAlarm
 * match and remove the alarm that setAlarm registered.
 */
package com.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Calendar;

public class MyNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Alarm !!!!!!!!!!", Toast.LENGTH_LONG).show();
    }

    public void setAlarm(Context context, int hour, int min, int whichTimeInterval) {

        // Only hour, minute and second are set, so the start time passed on is today's date at
        // hour:min:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyNotification.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

        int _1_day = 24*60*60*1000;
        int _1_week = 7*24*60*60*1000;
        // Four weeks is 2,419,200,000 ms, above Java's int maximum of 2,147,483,647, so this value
        // is computed as long; a week, 604,800,000 ms, still fits in int.
        long _1_month = 4L * 7*24*60*60*1000;

        long timeInterval = 0L;

        // 0 picks a day, 1 a week and 2 four weeks; any other value leaves the interval at 0.
        switch (whichTimeInterval){
            case 0:
                timeInterval = _1_day;
                break;
            case 1:
                timeInterval = _1_week;
                break;
            case 2:
                timeInterval = _1_month;
                break;
        }

        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), timeInterval, pi);
    }

    public void cancelAlarm(Context context) {

        try {
            Intent intent = new Intent(context, MyNotification.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

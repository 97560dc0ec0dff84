/*
 * Typed getters and setters over one private SharedPreferences file, each with a fixed key and
 * default. Setters use apply, which writes to disk in the background but changes the in-memory
 * value at once, so a getter called right after a setter sees the new value. The screen status
 * works together with AlarmUtils, and the font helpers with FontsUtils.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * The app's stored settings, all in one SharedPreferences file.
 */
public class SettingPrefrenceValue {

    private static final String PREFS = "diary_settings";

    private static SharedPreferences prefs(Context context) {
        // Every call looks the file up by name; all keys below live in this one file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // Uses apply, not commit, so no result is returned and a failed disk write goes
        // unreported.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The tag of the screen in front; a screen that finds its own tag on restart was left by
     * Home or Recents and locks again. A new status drops the pending re-arm, which would
     * overwrite it.
     */
    public static void SaveActivityVisibleStatus(String status, Context context) {
        // Id 1 is the only id AlarmUtils acts on; any other id would cancel nothing.
        AlarmUtils.CancelNotification(context, 1);
        putString(context, "ActivityVisibleStatus", status);
    }

    public static String getActivityVisibleStatus(Context context) {
        return prefs(context).getString("ActivityVisibleStatus", "");
    }

    /**
     * 0 none chosen yet, 1 PIN, 2 wheel, 3 pattern.
     */
    public static void SaveLockType(Context context, int lockType) {
        putInt(context, "LockType", lockType);
    }

    public static int getLockType(Context context) {
        // Defaults to 0, the "none chosen yet" value, so a fresh install reports no lock.
        return prefs(context).getInt("LockType", 0);
    }

    public static void SavePinLock(Context context, String pin) {
        // The PIN is stored as the entered digit string, such as "5678".
        putString(context, "PinLock", pin);
    }

    public static String getPinLock(Context context) {
        return prefs(context).getString("PinLock", "");
    }

    public static void SaveWheelLock(Context context, String code) {
        // Wheel codes are four dash-separated wheel positions, such as "3-0-0-1".
        putString(context, "WheelLock", code);
    }

    public static String getWheelLock(Context context) {
        return prefs(context).getString("WheelLock", "");
    }

    public static void SaveStandardPaternLock(Context context, String pattern) {
        // Patterns are the dot indexes (row times 3 plus column) in drawing order, such as "642".
        putString(context, "StandardPaternLock", pattern);
    }

    public static String getStandardPaternLock(Context context) {
        return prefs(context).getString("StandardPaternLock", "");
    }

    /**
     * 1 once the security questions are answered.
     */
    public static void saveStepView(Context context, int stepView) {
        putInt(context, "StepView", stepView);
    }

    public static int getStepView(Context context) {
        // Stays 0 until saveStepView stores another value.
        return prefs(context).getInt("StepView", 0);
    }

    public static void SaveFirstAnswer(String answer, Context context) {
        // The four answers are stored as typed; the forgot-password check ignores case and spaces
        // when it compares them.
        putString(context, "FirstAnswer", answer);
    }

    public static String getFirstAnswer(Context context) {
        return prefs(context).getString("FirstAnswer", "");
    }

    public static void SaveSecondAnswer(String answer, Context context) {
        putString(context, "SecondAnswer", answer);
    }

    public static String getSecondAnswer(Context context) {
        return prefs(context).getString("SecondAnswer", "");
    }

    public static void SaveThirdAnswer(String answer, Context context) {
        putString(context, "ThirdAnswer", answer);
    }

    public static String getThirdAnswer(Context context) {
        return prefs(context).getString("ThirdAnswer", "");
    }

    public static void SaveFourthAnswer(String answer, Context context) {
        putString(context, "FourthAnswer", answer);
    }

    public static String getFourthAnswer(Context context) {
        return prefs(context).getString("FourthAnswer", "");
    }

    /**
     * Index 0..4 of the background image.
     */
    public static void SaveBackground(Context context, int background) {
        putInt(context, "Background", background);
    }

    public static int getBackground(Context context) {
        // Defaults to 0, the first of the five images.
        return prefs(context).getInt("Background", 0);
    }

    public static void SaveHour(Context context, int hour) {
        putInt(context, "Hour", hour);
    }

    public static int getHour(Context context) {
        // Hour and minute default to 10:00, the time shown for an unset reminder.
        return prefs(context).getInt("Hour", 10);
    }

    public static void SaveMinute(Context context, int minute) {
        putInt(context, "Minute", minute);
    }

    public static int getMinute(Context context) {
        return prefs(context).getInt("Minute", 0);
    }

    /**
     * 0 daily, 1 weekly, 2 monthly; -1 while no reminder was set, which Settings shows as
     * "Daily: 10:00".
     */
    public static void saveDayWeekMonth(Context context, int mode) {
        putInt(context, "DayWeekMonth", mode);
    }

    public static int getDayWeekMonth(Context context) {
        return prefs(context).getInt("DayWeekMonth", -1);
    }

    /**
     * The app's label and text font.
     */
    public static Typeface SettypeFace(Context context) {
        // Loaded from assets again on each call.
        return Typeface.createFromAsset(context.getAssets(), "AvenirNextLTPro-Regular.otf");
    }

    /**
     * The font of a new entry before one is picked: the font wheel's default position.
     */
    public static Typeface SetstatictypeFace(Context context) {
        // FontsUtils.getFonts has no case for this position, so it falls to that method's default,
        // the same asset that SettypeFace uses.
        return FontsUtils.getFonts(context, FontsUtils.DEFAULT_POSITION);
    }

    public static float GettextSize(Context context) {
        // Sizes are read as floats, with defaults of 16 for body text, 20 for titles and 14 for
        // categories.
        return prefs(context).getFloat("TextSize", 16);
    }

    public static float GettextSize_title(Context context) {
        return prefs(context).getFloat("TextSizeTitle", 20);
    }

    public static float GettextSize_cat(Context context) {
        return prefs(context).getFloat("TextSizeCat", 14);
    }

    /**
     * Detail font 1..9; 0 keeps the view's font.
     */
    public static int Getfontstyle(Context context) {
        return prefs(context).getInt("FontStyle", 0);
    }
}

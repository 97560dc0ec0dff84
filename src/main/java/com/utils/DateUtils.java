/*
 * Date text helpers: names for weekday and month numbers, zero-padding, and moving a yyyy-MM-dd
 * string one day back or forward through Calendar.
 */
package com.utils;

import java.util.Calendar;

public class DateUtils {

    private static final String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"};
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * Calendar.DAY_OF_WEEK (1 = Sunday) to the weekday's name.
     */
    public static String SetWeekDay(int dayOfWeek) {
        // Valid input is 1 to 7; any other value falls outside the array and throws.
        return WEEK_DAYS[dayOfWeek - 1];
    }

    /**
     * "5" becomes "05"; 10 and above stay as they are.
     */
    public static String setpading(String number) {
        // The input must be a plain integer string, since parseInt throws NumberFormatException
        // otherwise.
        if (Integer.parseInt(number) < 10) {
            return "0" + number;
        }
        return number;
    }

    /**
     * 1-based month to its name.
     */
    public static String getMonthName(int month) {
        return MONTHS[month - 1];
    }

    public static String getprevDate(String date) {
        return addDays(date, -1);
    }

    public static String getnextDate(String date) {
        return addDays(date, 1);
    }

    /**
     * Moves a yyyy-MM-dd date by whole days and returns it zero-padded in the same form.
     */
    private static String addDays(String date, int days) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so no part of the current time carries into the
        // result.
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        // Calendar rolls over month and year boundaries: the first of a month moved back one day
        // becomes the last day of the previous month, and this holds across year ends too.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.get(Calendar.YEAR) + "-" + setpading("" + (calendar.get(Calendar.MONTH) + 1))
                + "-" + setpading("" + calendar.get(Calendar.DAY_OF_MONTH));
    }
}

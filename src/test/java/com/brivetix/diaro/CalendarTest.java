/*
 * Checks the calendar home: its month grid, the marks on days with entries, paging between months
 * and the screens its buttons open. Entries are written straight to the database through
 * DayListTest's helpers, in the "yyyy-MM-dd,Weekday" form. The grid is read through its adapter,
 * whose items after leading blanks are day-number strings. Results returned to the calendar with
 * request codes 11 and 10 update the marks for the shown month.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Locale;

import static com.brivetix.diaro.DayListTest.add;
import static com.brivetix.diaro.DayListTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar home. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday as 1.
     */
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    CalenderActivity calendar;
    GridView grid;

    @Before
    public void runTasksInPlace() {
        // JUnit runs only this class's @Before methods, so DayListTest's setup is called on a new
        // instance to get the same task handling.
        new DayListTest().runTasksInPlace();
    }

    void openCalendar() {
        calendar = (CalenderActivity) DayListTest.open(new Intent(RuntimeEnvironment.getApplication(), CalenderActivity.class));
        grid = (GridView) calendar.findViewById(R.id.grid_calender);
    }

    static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the given date is set; the month is 0-based.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    static String date(Calendar c) {
        // Adds 1 to the 0-based month, so month index 2 prints as "03".
        return String.format(Locale.US, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Saves an entry on that day as AdditemActivity does ("yyyy-MM-dd,Weekday"). */
    static void entryOn(Calendar c, String id) throws Exception {
        add(id, date(c) + "," + DAYS[c.get(Calendar.DAY_OF_WEEK) - 1], "Entry " + id, "Text", "", "", "0");
    }

    String monthText() {
        return ((TextView) calendar.findViewById(R.id.txt_month_name)).getText().toString();
    }

    int cellOf(int dayOfMonth) {
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            // Returns the first cell whose item equals the day number; blank cells match no day.
            if (cells.getItem(i).equals("" + dayOfMonth)) {
                return i;
            }
        }
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    boolean marked(int dayOfMonth) {
        // Draws a fresh view for the cell, with no recycled view; the cell counts as marked when
        // its background is the calender_marked colour.
        View cell = grid.getAdapter().getView(cellOf(dayOfMonth), null, grid);
        return ((ColorDrawable) cell.getBackground()).getColor() == calendar.getResources().getColor(R.color.calender_marked);
    }

    /** The grid of a month: blanks up to its first weekday, then one cell per day. */
    void assertMonth(Calendar first) {
        assertEquals(MONTHS[first.get(Calendar.MONTH)] + " " + first.get(Calendar.YEAR), monthText());
        // Weeks start on Sunday, so day 1 sits at DAY_OF_WEEK - 1. A month starting on Wednesday
        // (4) puts it at 3, and with 31 days the grid holds 34 cells, with no trailing blanks.
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1, cellOf(1));
        assertEquals(cellOf(1) + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
    }

    Intent openDay(int dayOfMonth) {
        int cell = cellOf(dayOfMonth);
        // The cell index serves as both position and id.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        return shadowOf(calendar).getNextStartedActivity();
    }

    String tapToScreen(int id) {
        calendar.findViewById(id).performClick();
        return shadowOf(calendar).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheMonthWithMarkedDaysAndOpensTheScreens() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        entryOn(day(year, month, 5), "1");
        // The same month a year earlier has an entry on the 6th, which must not mark the 6th here,
        // so marks depend on the year too.
        entryOn(day(year - 1, month, 6), "2");
        openCalendar();
        assertMonth(day(year, month, 1));
        assertTrue(marked(5));
        assertFalse(marked(6));

        Intent dayList = openDay(5);
        assertEquals(MainActivity.class.getName(), dayList.getComponent().getClassName());
        assertEquals(date(day(year, month, 5)), dayList.getStringExtra("date"));
        MainActivity opened = (MainActivity) DayListTest.open(dayList);
        assertEquals("Entry 1", DayListTest.title(DayListTest.list(opened), 0));

        calendar.findViewById(R.id.btn_add_entry).performClick();
        ShadowActivity.IntentForResult add = shadowOf(calendar).getNextStartedActivityForResult();
        assertEquals(AdditemActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add screen is started for a result with today's date and request code 11, the code
        // whose result updates the marks in the next test.
        assertEquals(date(now), add.intent.getStringExtra("current_date"));
        assertEquals(11, add.requestCode);
        assertEquals(SearchTagActivity.class.getName(), tapToScreen(R.id.btn_search));
        assertEquals(AllImageActivity.class.getName(), tapToScreen(R.id.btn_photos));
        assertEquals(SettingActivity.class.getName(), tapToScreen(R.id.btn_settings));
    }

    @Test
    public void stepsAcrossTheYearEndAndRefreshesMarks() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        entryOn(day(year + 1, Calendar.JANUARY, 1), "1");
        entryOn(day(year, Calendar.DECEMBER, 31), "2");
        entryOn(day(year + 1, Calendar.DECEMBER, 31), "3");
        openCalendar();
        // One click per month from the current one through December lands on January of next year;
        // from month index 10 that is two clicks.
        for (int i = Calendar.getInstance().get(Calendar.MONTH); i <= Calendar.DECEMBER; i++) {
            calendar.findViewById(R.id.btn_next_month).performClick();
        }
        assertMonth(day(year + 1, Calendar.JANUARY, 1));
        assertTrue(marked(1));
        // The 31st has an entry only in December of next year, so January's 31st stays unmarked.
        assertFalse(marked(31));

        calendar.findViewById(R.id.btn_prev_month).performClick();
        assertMonth(day(year, Calendar.DECEMBER, 1));
        assertTrue(marked(31));
        // Next year's January 1 entry doesn't mark the 1st of this December.
        assertFalse(marked(1));
        assertEquals(year + "-12-31", openDay(31).getStringExtra("date"));

        // An entry saved in AdditemActivity (answer 11) gets its mark at once...
        calendar.findViewById(R.id.btn_add_entry).performClick();
        Intent add = shadowOf(calendar).getNextStartedActivityForResult().intent;
        // The entry is written while the add screen is open, and its result carries that date
        // back.
        entryOn(day(year, Calendar.DECEMBER, 24), "4");
        shadowOf(calendar).receiveResult(add, 11, new Intent().putExtra("date", year + "-12-24"));
        assertTrue(marked(24));
        // ... and one deleted in the day list (answer 10 on back) loses it.
        Intent dayList = openDay(24);
        DayListTest.db().deleteItem("4");
        // The day list's result 10 on back makes the calendar drop the mark of the deleted entry.
        shadowOf(calendar).receiveResult(dayList, 10, new Intent());
        settle();
        assertFalse(marked(24));
    }
}

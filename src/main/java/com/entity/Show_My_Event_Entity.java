/*
 * Holds the start and end values of one calendar mark; CalenderActivity reads only the start and
 * keeps the part before the comma.
 */
package com.entity;

/**
 * A calendar mark: the first and last day of an entry (both its Dateadded value).
 */
public class Show_My_Event_Entity {

    private String holiday_start;
    private String holiday_end;

    public String getHoliday_start() {
        return holiday_start;
    }

    public void setHoliday_start(String holiday_start) {
        this.holiday_start = holiday_start;
    }

    public String getHoliday_end() {
        return holiday_end;
    }

    public void setHoliday_end(String holiday_end) {
        this.holiday_end = holiday_end;
    }
}

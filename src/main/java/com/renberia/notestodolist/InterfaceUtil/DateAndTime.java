/*
 * Callbacks that receive a date and a time, as strings or numeric fields.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface DateAndTime {
    void onGetDate(String date);
    void onGetTime(String time);
    void onSetTime(int hourOfDay, int minute);
    void ondateSet(int year, int monthOfYear, int dayOfMonth);
}

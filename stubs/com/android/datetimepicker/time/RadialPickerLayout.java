/*
 * Stand-in for com.android.datetimepicker.time.RadialPickerLayout (the radial clock face of the
 * datetimepicker library): a plain FrameLayout holding an android.widget.TimePicker, handed to
 * TimePickerDialog.OnTimeSetListener as the view the time was picked on.
 */
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

    private final TimePicker picker;

    public RadialPickerLayout(Context context) {
        super(context);
        picker = new TimePicker(context);
        addView(picker);
    }

    public TimePicker getTimePicker() { return picker; }

    @SuppressWarnings("deprecation")
    public int getHours() { return picker.getCurrentHour(); }

    @SuppressWarnings("deprecation")
    public int getMinutes() { return picker.getCurrentMinute(); }

    @SuppressWarnings("deprecation")
    void setTime(int hour, int minute, boolean is24Hour) {
        picker.setIs24HourView(is24Hour);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }
}

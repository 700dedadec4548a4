/*
 * Stand-in for com.android.datetimepicker.time.TimePickerDialog (the datetimepicker library's
 * time dialog): an android.app.DialogFragment showing an AlertDialog that holds a
 * RadialPickerLayout (an android.widget.TimePicker); OK reports the picked hour and minute.
 */
package com.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        /** hourOfDay is 0..23. */
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener listener;
    private int hour, minute;
    private boolean is24Hour;
    private boolean themeDark;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog d = new TimePickerDialog();
        d.listener = listener;
        d.hour = hourOfDay;
        d.minute = minute;
        d.is24Hour = is24HourMode;
        return d;
    }

    public void setThemeDark(boolean dark) { this.themeDark = dark; }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = themeDark ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), theme);
        // The dial is the platform TimePicker in a plain frame, not the library's radial clock
        // face.
        final RadialPickerLayout layout = new RadialPickerLayout(builder.getContext());
        layout.setTime(hour, minute, is24Hour);
        return builder.setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        layout.getTimePicker().clearFocus(); // commits a value typed into the fields
                        hour = layout.getHours();
                        minute = layout.getMinutes();
                        if (listener != null) listener.onTimeSet(layout, hour, minute);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}

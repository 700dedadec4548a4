/*
 * Stand-in for com.renvevex.datepicker (a material date picker library): a support-library
 * DialogFragment that shows an android.widget.DatePicker built in code inside an AlertDialog and
 * reports the picked date through OnDateSetListener when OK is pressed. It does not use
 * com.renvevex.datepicker.R, whose ids are not in the app's resources.
 */
package com.renvevex.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.HapticFeedbackConstants;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** monthOfYear is zero-based, as in Calendar. */
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private boolean vibrate = true;
    private boolean closeOnSingleTapDay;
    private int color, darkColor;
    private boolean hasColor, hasDarkColor;
    private int minYear = 1900, maxYear = 2100;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog d = new DatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = month;
        d.day = day;
        return d;
    }

    public void setVibrate(boolean vibrate) { this.vibrate = vibrate; }

    /** Accent colour of the dialog's buttons. */
    public void setColor(int color) { this.color = color; hasColor = true; }

    /** Colour of the Cancel button (the secondary action). */
    public void setDarkColor(int darkColor) { this.darkColor = darkColor; hasDarkColor = true; }

    /** Limits the picker to 1 January of minYear .. 31 December of maxYear. */
    public void setYearRange(int minYear, int maxYear) {
        if (minYear > maxYear) throw new IllegalArgumentException("minYear > maxYear");
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    /** When true, tapping a day (a change that keeps the year) delivers it and closes the dialog. */
    public void setCloseOnSingleTapDay(boolean close) { this.closeOnSingleTapDay = close; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(minYear, Calendar.JANUARY, 1);
        picker.setMinDate(c.getTimeInMillis());
        c.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(c.getTimeInMillis());
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                if (vibrate) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                boolean dayTap = y == year;
                year = y; month = m; day = d;
                if (closeOnSingleTapDay && dayTap) {
                    deliver(picker);
                    dismiss();
                }
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        deliver(picker);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (hasColor && ok != null) ok.setTextColor(color);
                if (cancel != null && (hasDarkColor || hasColor)) cancel.setTextColor(hasDarkColor ? darkColor : color);
            }
        });
        return dialog;
    }

    private void deliver(DatePicker picker) {
        picker.clearFocus(); // commits a value typed into the spinner mode's fields
        year = picker.getYear();
        month = picker.getMonth();
        day = picker.getDayOfMonth();
        if (listener != null) listener.onDateSet(this, year, month, day);
    }
}

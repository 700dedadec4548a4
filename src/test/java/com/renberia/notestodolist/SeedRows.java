package com.renberia.notestodolist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Stores rows as the add forms do, through the app's own Management (a refused row fails the
 * test), and reads what a list on screen shows.
 */
public final class SeedRows {

    private SeedRows() {}

    public static void insert(String title, String item, String reminderType, String date, String time,
                              String completed, String favourite) {
        String description = Utility.convertObjectIntoJson(new ArrayList<>(Collections.singletonList(new ToDoList(item))));
        assertEquals(true, Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.INSERT,
                new ReminderData("0", title, "tagline of " + title, description, completed, reminderType, time,
                        Constant.OCCASIONS.MEETING, date, Constant.LIST_TYPE.SIMPLE_NOTES,
                        Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, Constant.REMINDER_DATA.MILES_NOT_AVAILABLE,
                        Constant.REMINDER_DATA.DURATION_NOT_AVAILABLE, favourite),
                null, Constant.WORK_TYPE.DATA_ENTRY).get(0));
    }

    /** "yyyy-" of next year followed by monthDay ("MM-dd"): a date always in the future. */
    public static String nextYear(String monthDay) {
        return (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-" + monthDay;
    }

    /** An incomplete, not favourite reminder. */
    public static void reminder(String title, String item, String date, String time) {
        insert(title, item, Constant.REMINDER_TYPE.REMINDER, date, time, Constant.REMINDER_DATA.INCOMPLETE_STATUS,
                Constant.REMINDER_DATA.NOT_FAVOURITE);
    }

    /** A sticky note of 4 May 2030, 9:15 AM. */
    public static void note(String title, String item, String favourite) {
        insert(title, item, Constant.REMINDER_TYPE.STICKY_NOTE, "2030-05-04", "9:15 AM",
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, favourite);
    }

    /** Every stored row. */
    public static ArrayList<Object> all() {
        return Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null,
                Constant.WORK_TYPE.DATA_ENTRY);
    }

    /** The laid-out row at that adapter position, after posted work and a layout pass have run. */
    public static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each shown row's title, or a placeholder's text. */
    public static List<String> shown(RecyclerView list) {
        item(list, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = item(list, i).findViewById(R.id.txt_title);
            if (title == null) title = item(list, i).findViewById(R.id.txt_error_tagline);
            titles.add(title.getText().toString());
        }
        return titles;
    }
}

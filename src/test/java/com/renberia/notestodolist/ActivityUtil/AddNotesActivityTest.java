/*
 * Runs the sticky-note path from start to end. It opens HomeActivity, selects tomorrow on the
 * calendar and taps the add-note button. It then fills the AddNotesActivity that was started for a
 * result, and checks the stored row, the empty alarm list and the calendar after the result
 * reaches Home.
 */
package com.renberia.notestodolist.ActivityUtil;

import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.NOTE;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.SHOPPING;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.alarms;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.choose;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.fill;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.items;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.rows;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddNotesActivityTest {

    @Test
    public void stickyNoteNeedsNoDateIsStoredAndOverviewReloads() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(home, tomorrow);
        MaterialCalendarView calendar = home.findViewById(R.id.calendarView);
        // Tapping tomorrow adds it to the selection, so the calendar now holds today and tomorrow.
        assertEquals(2, calendar.getSelectedDates().size());

        home.findViewById(R.id.img_add_todo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddNotesActivity.class.getName(), started.intent.getComponent().getClassName());
        AddNotesActivity form = Robolectric.buildActivity(AddNotesActivity.class, started.intent).setup().get();
        // The sticky-note form hides its date and time fields, so a note can be saved without
        // them.
        assertEquals(View.GONE, form.findViewById(R.id.layout_date_time).getVisibility());
        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, NOTE);
        fill(form, "Gift ideas", "Birthday");
        ((EditText) form.findViewById(R.id.txt_description)).setText("A scarf");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Exactly one row shows that a single submit stored a single note.
        List<Object> rows = rows();
        assertEquals(1, rows.size());
        ReminderData row = (ReminderData) rows.get(0);
        assertEquals(Constant.REMINDER_TYPE.STICKY_NOTE, row.getReminder());
        assertEquals(Constant.LIST_TYPE.SIMPLE_NOTES, row.getType());
        assertEquals(List.of("A scarf"), items(row));
        // The created date is today even though tomorrow was selected on the calendar, so the
        // selected day is not carried into a sticky note.
        assertEquals(Utility.currentDate(true), row.getDateCreated());
        // A sticky note schedules no alarm.
        assertTrue(alarms(home).getScheduledAlarms().isEmpty());

        // Back on Overview the answer reloads today's reminders, so the calendar is on today again
        shadowOf(home).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
        // After the reload the selection is reduced to today alone.
        assertEquals(List.of(CalendarDay.today()), calendar.getSelectedDates());
    }
}

/*
 * Exercises the monthly statistics view of the home screen. A month is chosen through the date
 * picker dialog, and the test checks the reminders listed for it, the completed-to-total figure,
 * the two progress widgets and the row buttons. Reminders are seeded for next year so they lie
 * ahead, plus five stored three years back to check the past-month colouring. pickMonth opens the
 * picker by its row, sets the date and confirms, and each step idles the main looper before the
 * screen is read.
 */
package com.renberia.notestodolist.FragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.LoadMore;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.SeedRows;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MonthlyStatTest {

    /**
     * Next year, so every date given to reminder lies in the future.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private HomeActivity home;

    private void idle() {
        // Moves the main looper clock 100 ms forward and runs what falls due, letting posted UI
        // work finish between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the month picker by its row and answers the dialog with that day. */
    private void pickMonth(int year, int month, int day) {
        home.findViewById(R.id.txt_select_month).performClick();
        idle();
        // The picker is the DialogFragment tagged "DatePicker"; its DatePicker is the first child
        // of the dialog's custom view.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        ((DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private View row(int position) {
        return SeedRows.item((RecyclerView) home.findViewById(R.id.recycler_view_statistics), position);
    }

    private List<String> rows() {
        return SeedRows.shown((RecyclerView) home.findViewById(R.id.recycler_view_statistics));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The date is a "-MM-dd" suffix appended to year, so "-03-07" gives March 7 of next year.
     */
    private void reminder(String title, String date, String completed) {
        SeedRows.insert(title, "Item", Constant.REMINDER_TYPE.REMINDER, year + date, "10:00 AM", completed, Constant.REMINDER_DATA.NOT_FAVOURITE);
    }

    /** A reminder of March three years before, stored as a restored backup is, past time and all. */
    private void pastReminder(String title, int day) {
        // Days 1 to 5 give (year-3)-03-01 to -05; rows go straight to the database with a no-op
        // callback and the SIMPLE_NOTES list type.
        Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.INSERT, new ReminderData("0", title, "tag", "[]",
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_TYPE.REMINDER, "10:00 AM", Constant.OCCASIONS.MEETING,
                (year - 3) + "-03-0" + day, Constant.LIST_TYPE.SIMPLE_NOTES, Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "",
                Constant.REMINDER_DATA.NOT_FAVOURITE), (response, flag) -> { }, Constant.WORK_TYPE.DATA_ENTRY);
    }

    private int taglineColour(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_tagline)).getCurrentTextColor();
    }

    @Test
    public void pickedMonthListsItsRemindersAndFiguresWithDeleteDetailAndViewMore() {
        // Feb 28 and Apr 1 sit just outside March and must not be counted, which leaves March with
        // five reminders, two of them complete.
        reminder("Feb", "-02-28", Constant.REMINDER_DATA.COMPLETE_STATUS);
        reminder("One", "-03-01", Constant.REMINDER_DATA.COMPLETE_STATUS);
        reminder("Two", "-03-07", Constant.REMINDER_DATA.INCOMPLETE_STATUS);
        reminder("Three", "-03-11", Constant.REMINDER_DATA.COMPLETE_STATUS);
        reminder("Four", "-03-19", Constant.REMINDER_DATA.INCOMPLETE_STATUS);
        reminder("Five", "-03-31", Constant.REMINDER_DATA.INCOMPLETE_STATUS);
        reminder("Apr", "-04-01", Constant.REMINDER_DATA.COMPLETE_STATUS);
        // Twelve stored rows in all: seven for next year and five from three years back.
        for (int day = 1; day <= 5; day++) pastReminder("Old " + day, day);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layout_analytics).performClick();
        idle();
        // Before any month is picked, the list shows only the no_date_selected placeholder.
        assertEquals(Arrays.asList(home.getString(R.string.no_date_selected)), rows());

        // A past month's taglines are orange; rows then shown again for reminders to come are not
        pickMonth(year - 3, Calendar.MARCH, 15);
        assertEquals(home.getColor(R.color.Orange), taglineColour(0));
        pickMonth(year, Calendar.MARCH, 15);
        assertEquals(String.valueOf(year), text(R.id.txt_year));
        assertEquals("March", text(R.id.txt_month));
        assertEquals("15", text(R.id.txt_date));
        // Only four of March's five rows are listed; the fourth carries the button that opens all
        // of them.
        assertEquals(Arrays.asList("One", "Two", "Three", "Four"), rows());
        // Worked numbers: One and Three complete out of five gives "2/5"; the arc shows the 3
        // incomplete as 60 and the ring the 2 complete as 40.
        assertEquals("2/5", text(R.id.txt_total_reminders));
        assertEquals(60, ((ArcProgress) home.findViewById(R.id.progress_arc)).getProgress());
        assertEquals(40f, ((CircularProgressBar) home.findViewById(R.id.progress_total_reminder)).getProgress(), 0.01f);
        for (int i = 0; i < 4; i++) assertEquals(home.getColor(R.color.textSecondary), taglineColour(i));

        row(3).findViewById(R.id.btn_bottom).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadMore.class.getName(), more.getComponent().getClassName());
        // LoadMore receives the whole month, five rows, with detail opening turned off, as the
        // detail button below does too.
        assertEquals(5, ((List<?>) more.getSerializableExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA)).size());
        assertFalse(more.getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, true));

        row(1).findViewById(R.id.detail_btn).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Two", ((ReminderData) detail.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getTitle());
        assertFalse(detail.getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, true));

        // Deleting One leaves Two to Five, so Five moves into view, and the 12 stored rows drop to
        // 11.
        row(0).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("Two", "Three", "Four", "Five"), rows());
        assertEquals(11, SeedRows.all().size());
        // Now one of four is complete: "1/4", the arc shows 75 for three incomplete and the ring
        // 25.
        assertEquals("1/4", text(R.id.txt_total_reminders));
        assertEquals(75, ((ArcProgress) home.findViewById(R.id.progress_arc)).getProgress());
        assertEquals(25f, ((CircularProgressBar) home.findViewById(R.id.progress_total_reminder)).getProgress(), 0.01f);

        // A month without reminders: the not-found placeholder and both progresses back to 0
        pickMonth(year, Calendar.MAY, 2);
        assertEquals(Arrays.asList(home.getString(R.string.no_result)), rows());
        assertEquals("0/0", text(R.id.txt_total_reminders));
        assertEquals(0, ((ArcProgress) home.findViewById(R.id.progress_arc)).getProgress());
        assertEquals(0f, ((CircularProgressBar) home.findViewById(R.id.progress_total_reminder)).getProgress(), 0f);
    }
}

/*
 * Opens ReminderDetailActivity the way a user does: it stores a favourite to-do reminder dated
 * tomorrow, taps that day on HomeActivity, clicks the card's detail button and builds the detail
 * activity from the captured intent. The tests then edit, add and save items, cancel an edit, and
 * check the result code for each path. Stored data is read back with rows and items, which are
 * shared from AddRemindersActivityTest along with idle, tapDay and text. The tall-screen qualifier
 * lets the Overview card be laid out, so its button can be clicked.
 */
package com.renberia.notestodolist.ActivityUtil;

import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.idle;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.items;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.rows;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.tapDay;
import static com.renberia.notestodolist.ActivityUtil.AddRemindersActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A tall screen, so the Overview card is laid out under the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ReminderDetailActivityTest {

    static EditText item(Activity detail, int row) {
        // Idles first, so the list reflects any adapter change before a row is read. getChildAt
        // sees only laid-out rows.
        idle();
        return ((ListView) detail.findViewById(R.id.listview_description)).getChildAt(row).findViewById(R.id.edit_to_do);
    }

    /** A favourite to-do reminder for tomorrow, opened from its Overview card as the user does. */
    static ReminderDetailActivity openDetail() throws Exception {
        // Calendar.add rolls over month and year ends. For example, the 31st of January plus one
        // day gives the 1st of February.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        List<ToDoList> list = new ArrayList<>(List.of(new ToDoList("Eggs"), new ToDoList("Bread")));
        // The item list is stored as JSON inside the row, and the date is formatted yyyy-MM-dd.
        // The IS_FAVOURITE flag is checked after saving to prove a save keeps it.
        Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.INSERT, new ReminderData("0", "Groceries",
                "Weekly shop", Utility.convertObjectIntoJson(list), Constant.REMINDER_DATA.INCOMPLETE_STATUS,
                Constant.REMINDER_TYPE.REMINDER, "9:00 AM", Constant.OCCASIONS.SHOPPING,
                new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), Constant.LIST_TYPE.TO_DO_LIST,
                Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, Constant.REMINDER_DATA.MILES_NOT_AVAILABLE,
                Constant.REMINDER_DATA.DURATION_NOT_AVAILABLE, Constant.REMINDER_DATA.IS_FAVOURITE), null, Constant.WORK_TYPE.DATA_ENTRY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapDay(home, tomorrow);
        RecyclerView cards = home.findViewById(R.id.reminder_recycler_view);
        // Position 0 is the only card for that day.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_btn).performClick();
        // HomeActivity starts the detail screen for a result. Robolectric does not launch it, so
        // the captured intent is used to build it here.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ReminderDetailActivity.class, started.intent).setup().get();
    }

    @Test
    public void itemsAreEditedAddedAndSavedAndBackAnswersOk() throws Exception {
        ReminderDetailActivity detail = openDetail();
        assertEquals("Groceries", text(detail, R.id.txt_reminder_menu));
        assertEquals("Eggs", item(detail, 0).getText().toString());
        assertEquals("Bread", item(detail, 1).getText().toString());
        // Items stay disabled until img_edit turns on edit mode.
        assertFalse(item(detail, 0).isEnabled());

        // img_edit toggles: this first tap enables editing, and the second tap saves and shows the
        // UPDATE_DATE toast.
        detail.findViewById(R.id.img_edit).performClick();
        assertTrue(item(detail, 1).isEnabled());
        item(detail, 1).setText("Brown bread");
        // Adds an empty row at index 2, which is filled in next.
        detail.findViewById(R.id.img_add_todo).performClick();
        item(detail, 2).setText("Milk");
        detail.findViewById(R.id.img_edit).performClick();
        assertEquals(Constant.TOAST_MESSAGES.UPDATE_DATE, ShadowToast.getTextOfLatestToast());
        assertFalse(item(detail, 2).isEnabled());

        // The stored row is read back to confirm the edit, the addition and the kept favourite
        // flag.
        ReminderData row = (ReminderData) rows().get(0);
        assertEquals(List.of("Eggs", "Brown bread", "Milk"), items(row));
        assertEquals(Constant.REMINDER_DATA.IS_FAVOURITE, row.getFavourites());

        // Back after a saved edit answers RESULT_OK to the caller.
        detail.findViewById(R.id.img_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void cancelLeavesEditModeWithoutSaving() throws Exception {
        ReminderDetailActivity detail = openDetail();
        detail.findViewById(R.id.img_edit).performClick();
        item(detail, 0).setText("Duck eggs");
        // Cancel leaves edit mode, hides the cancel and add buttons and discards the typed text,
        // so the stored items are unchanged.
        detail.findViewById(R.id.img_cancel).performClick();
        assertFalse(item(detail, 0).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.img_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_add_todo).getVisibility());
        assertEquals(List.of("Eggs", "Bread"), items((ReminderData) rows().get(0)));

        detail.findViewById(R.id.img_back).performClick();
        assertTrue(detail.isFinishing());
        // With nothing saved, back answers RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void systemBackAfterASavedEditAnswersOk() throws Exception {
        ReminderDetailActivity detail = openDetail();
        detail.findViewById(R.id.img_edit).performClick();
        item(detail, 0).setText("Duck eggs");
        detail.findViewById(R.id.img_edit).performClick();

        // The system back key answers RESULT_OK after a save, just as img_back does.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}

/*
 * Opens LoadMore on three seeded reminders with an editable or read-only flag, then checks the
 * listed titles, deletion, the detail launch and the result handed back. open builds the intent
 * from every stored row, and row and rows read the recycler view through SeedRows helpers. In
 * editable mode a delete removes the row both from the screen and from storage. A RESULT_OK from
 * the detail screen is passed up, and LoadMore then finishes.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.SeedRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LoadMoreTest {

    private LoadMore more;

    /** Opens LoadMore on every stored row, as the drawer's "List of Reminders" does. */
    private void open(boolean editable) {
        // The rows are expected in the order Dentist, Review, Trip, which matches both their
        // insertion order and their dates.
        SeedRows.reminder("Dentist", "Check", SeedRows.nextYear("05-04"), "10:00 AM");
        SeedRows.reminder("Review", "Slides", SeedRows.nextYear("05-06"), "9:00 AM");
        SeedRows.reminder("Trip", "Bags", SeedRows.nextYear("06-01"), "7:30 AM");
        // DETAIL_PERMISSION carries the editable flag, and LoadMore forwards it to each detail
        // screen it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadMore.class)
                .putExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA, SeedRows.all())
                .putExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, editable);
        more = Robolectric.buildActivity(LoadMore.class, intent).setup().get();
    }

    private View row(int position) {
        return SeedRows.item((RecyclerView) more.findViewById(R.id.recycler_view_more), position);
    }

    private List<String> rows() {
        return SeedRows.shown((RecyclerView) more.findViewById(R.id.recycler_view_more));
    }

    @Test
    public void listsAllRowsDeletesOpensDetailAndPassesAnEditBack() {
        open(true);
        assertEquals(Constant.MENU_TEXT.REMINDER_DETAIL, ((TextView) more.findViewById(R.id.txt_reminder_menu)).getText().toString());
        assertEquals(Arrays.asList("Dentist", "Review", "Trip"), rows());

        // Deleting position 0 drops Dentist. The storage count check after this confirms the
        // stored row is gone too, not just the view.
        row(0).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("Review", "Trip"), rows());
        assertEquals(2, SeedRows.all().size());

        // After the delete, position 1 holds Trip.
        row(1).findViewById(R.id.detail_btn).performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(ReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Trip", ((ReminderData) detail.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getTitle());
        // The default of false means this passes only if true was actually forwarded.
        assertTrue(detail.getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, false));

        // Simulates the detail screen returning RESULT_OK. LoadMore copies that code into its own
        // result and finishes, so an edit reaches its caller.
        shadowOf(more).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }

    @Test
    public void readOnlyListHidesDeleteAndOpensDetailReadOnly() {
        open(false);
        // Read-only mode hides the delete button on each row.
        assertEquals(View.GONE, row(0).findViewById(R.id.delete_btn).getVisibility());
        row(2).findViewById(R.id.detail_btn).performClick();
        // The default here is true, so the check fails unless false was put explicitly.
        assertFalse(shadowOf(more).getNextStartedActivity().getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, true));
        more.findViewById(R.id.img_back).performClick();
        assertTrue(more.isFinishing());
    }
}

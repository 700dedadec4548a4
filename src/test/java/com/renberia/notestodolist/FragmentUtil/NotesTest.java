/*
 * Seeds two sticky notes and one reminder, opens the notes list on the home screen and walks
 * through search, favourite, share, detail and delete. The list is read by title through SeedRows
 * helpers. Favourite state and the final row count are checked in storage, where the reminder must
 * outlive both note deletions.
 */
package com.renberia.notestodolist.FragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.SeedRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A tall 400×1400 dp screen keeps every seeded row laid out, so rows can be reached by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class NotesTest {

    private HomeActivity home;

    /**
     * Positions follow the list as currently shown, so they shift after each deletion.
     */
    private View row(int position) {
        return SeedRows.item((RecyclerView) home.findViewById(R.id.recycler_view_notes), position);
    }

    private List<String> rows() {
        return SeedRows.shown((RecyclerView) home.findViewById(R.id.recycler_view_notes));
    }

    /**
     * Returns the stored favourite value of the first row with that title; a missing title fails
     * the test with the title as its message.
     */
    private String favouriteOf(String title) {
        for (Object row : SeedRows.all()) {
            if (((ReminderData) row).getTitle().equals(title)) return ((ReminderData) row).getFavourites();
        }
        throw new AssertionError(title);
    }

    @Test
    public void stickyNotesSearchFavouriteShareDetailAndDelete() {
        SeedRows.note("Groceries", "Milk, eggs", Constant.REMINDER_DATA.NOT_FAVOURITE);
        SeedRows.note("Gym plan", "Squats", Constant.REMINDER_DATA.NOT_FAVOURITE);
        SeedRows.reminder("Dentist", "Check", SeedRows.nextYear("05-04"), "10:00 AM");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layout_notes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder Dentist is left out: only sticky notes are listed, in insertion order.
        assertEquals(Arrays.asList("Groceries", "Gym plan"), rows());

        // An empty search empties the screen too, so no stale row is left to tap
        EditText search = home.findViewById(R.id.edit_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Checked by child count, because after an empty search not even a placeholder row is
        // shown.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view_notes)).getChildCount());
        // Lower-case "gym" still finds "Gym plan", so matching ignores case.
        search.setText("gym");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Gym plan"), rows());
        // The close icon shows while a search is active, and tapping it brings back the full list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_close).getVisibility());
        home.findViewById(R.id.img_close).performClick();
        assertEquals(Arrays.asList("Groceries", "Gym plan"), rows());

        // Each tap flips the stored favourite value, while the row stays listed between taps.
        row(0).findViewById(R.id.favourite_btn).performClick();
        assertEquals(Constant.REMINDER_DATA.IS_FAVOURITE, favouriteOf("Groceries"));
        row(0).findViewById(R.id.favourite_btn).performClick();
        assertEquals(Constant.REMINDER_DATA.NOT_FAVOURITE, favouriteOf("Groceries"));

        row(0).findViewById(R.id.share_btn).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Title, body and a date-and-time line are joined by blank lines in the shared text.
        assertEquals("Groceries\n\nMilk, eggs\n\n2030-05-04 ,9:15 AM", send.getStringExtra(Intent.EXTRA_TEXT));

        row(1).findViewById(R.id.detail_btn).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Gym plan", ((ReminderData) detail.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getTitle());

        // After the first delete, Gym plan moves to position 0, so the same position deletes it
        // too, leaving the no_sticky_notes placeholder.
        row(0).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("Gym plan"), rows());
        row(0).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList(home.getString(R.string.no_sticky_notes)), rows());
        // Only the reminder Dentist remains stored.
        assertEquals(1, SeedRows.all().size());
    }
}

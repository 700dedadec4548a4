/*
 * Seeds notes and a reminder, opens the favourites list on the home screen and works through its
 * row buttons: share, detail, unfavourite and delete, down to the empty placeholder. Rows are read
 * back by title through SeedRows helpers. The stored rows are checked at the end to tell removal
 * from the list apart from deletion.
 */
package com.renberia.notestodolist.FragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
public class FavouriteTest {

    private HomeActivity home;

    /**
     * Positions follow the list as currently shown, so they shift after each removal.
     */
    private View row(int position) {
        return SeedRows.item((RecyclerView) home.findViewById(R.id.recycler_view_favourite), position);
    }

    private List<String> rows() {
        return SeedRows.shown((RecyclerView) home.findViewById(R.id.recycler_view_favourite));
    }

    @Test
    public void favouritesUnfavouriteShareDetailDeleteAndBanner() {
        // Three favourites, two notes and a reminder, plus one note that is not a favourite and
        // must stay off the list.
        SeedRows.note("Groceries", "Milk, eggs", Constant.REMINDER_DATA.IS_FAVOURITE);
        SeedRows.note("Gym plan", "Squats", Constant.REMINDER_DATA.NOT_FAVOURITE);
        SeedRows.insert("Dentist", "Check", Constant.REMINDER_TYPE.REMINDER, SeedRows.nextYear("05-04"), "10:00 AM",
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_DATA.IS_FAVOURITE);
        SeedRows.note("Books", "Dune", Constant.REMINDER_DATA.IS_FAVOURITE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onClickButton(Constant.BUTTON_IDENTIFICATION.FAVOURITES);
        shadowOf(Looper.getMainLooper()).idle();
        // Favourites appear in insertion order, whatever their type.
        assertEquals(Arrays.asList("Groceries", "Dentist", "Books"), rows());
        assertTrue(home.findViewById(R.id.adView).isShown());

        row(0).findViewById(R.id.share_btn).performClick();
        // The started activity wraps the real send intent in EXTRA_INTENT; its text joins title
        // and body with a blank line.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Groceries\n\nMilk, eggs", send.getStringExtra(Intent.EXTRA_TEXT));

        row(1).findViewById(R.id.detail_btn).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Dentist", ((ReminderData) detail.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getTitle());

        // Unfavouriting drops Groceries from the list at once, so Books moves to position 1 for
        // the delete below.
        row(0).findViewById(R.id.favourite_btn).performClick();
        assertEquals(Arrays.asList("Dentist", "Books"), rows());
        row(1).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("Dentist"), rows());
        row(0).findViewById(R.id.favourite_btn).performClick();
        // With no favourite left, the list shows a single placeholder row holding
        // no_favourite_notes.
        assertEquals(Arrays.asList(home.getString(R.string.no_favourite_notes)), rows());

        // Groceries and Dentist stay stored, no longer favourite; Books is gone
        for (Object row : SeedRows.all()) {
            assertEquals(Constant.REMINDER_DATA.NOT_FAVOURITE, ((ReminderData) row).getFavourites());
        }
        assertEquals(3, SeedRows.all().size());
    }
}

/*
 * Drives HomeActivity under Robolectric through its bottom buttons, side drawer and back key,
 * checking after each step which fragment sits in the frame container. Every interaction goes
 * through click or drawerItem, and both end with idle, so posted fragment transactions and the
 * drawer's slide have finished before the next assertion. shown reads whatever fragment currently
 * fills the container. The one seeded note is what the drawer's reminder-detail entry later hands
 * to LoadMore.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.FragmentUtil.Favourite;
import com.renberia.notestodolist.FragmentUtil.MonthlyStat;
import com.renberia.notestodolist.FragmentUtil.Notes;
import com.renberia.notestodolist.FragmentUtil.Overview;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.SeedRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    /** Runs posted work and frames; the drawer slides in computeScroll, which a frame calls. */
    private void idle() {
        // Thirty steps of 16 ms advance about 480 ms of clock time, one frame per step. The drawer
        // open and closed assertions rely on the slide having settled within that span.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ((DrawerLayout) home.findViewById(R.id.drawer_layout)).computeScroll();
        }
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void click(int id) {
        // The lookup is scoped to the frame container, so the id must belong to the fragment now
        // shown. Otherwise findViewById returns null and performClick throws.
        home.findViewById(R.id.frame_container).findViewById(id).performClick();
        idle();
    }

    /** Opens the drawer by the screen's menu button (Favourite's is img_back) and taps an item. */
    private void drawerItem(String title) {
        // Favourite puts its drawer button at img_back; every other screen used here has img_menu.
        click(shown() instanceof Favourite ? R.id.img_back : R.id.img_menu);
        ListView list = home.findViewById(R.id.list_slidermenu);
        // getChildCount counts only rows that are laid out. The five entries all fit, as the count
        // check in the test confirms.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                // Position and id are both passed as i, so the list's item-click listener sees the
                // row's index.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Fails the test when no laid-out row has that title.
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void buttonsAndDrawerSwitchScreensAndBackReturnsToOverview() {
        // This stored row is the one expected first in the list LoadMore receives.
        SeedRows.note("Groceries", "Milk", Constant.REMINDER_DATA.NOT_FAVOURITE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(shown() instanceof Overview);

        click(R.id.layout_analytics);
        assertTrue(shown() instanceof MonthlyStat);
        // Back from MonthlyStat returns to Overview rather than closing the activity.
        home.onBackPressed();
        idle();
        assertTrue(shown() instanceof Overview);

        click(R.id.layout_notes);
        assertTrue(shown() instanceof Notes);
        click(R.id.layout_calendar);
        assertTrue(shown() instanceof Overview);

        click(R.id.img_menu);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ListView list = home.findViewById(R.id.list_slidermenu);
        assertTrue(drawer.isDrawerOpen(list));
        assertEquals(5, list.getChildCount());
        // With the drawer open, back only closes it, so Overview is still shown afterwards.
        home.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(list));
        assertTrue(shown() instanceof Overview);

        drawerItem(Constant.MENU_TEXT.IMPORTANT_NOTES);
        assertFalse(drawer.isDrawerOpen(list));
        assertTrue(shown() instanceof Favourite);
        drawerItem(Constant.MENU_TEXT.NOTES);
        assertTrue(shown() instanceof Notes);
        // The drawer entry titled OVERVIEW shows MonthlyStat, not the Overview fragment.
        drawerItem(Constant.MENU_TEXT.OVERVIEW);
        assertTrue(shown() instanceof MonthlyStat);

        drawerItem(Constant.MENU_TEXT.REMINDER_DETAIL);
        // getNextStartedActivity removes the intent it returns, so the later call for Settings
        // sees only the next launch.
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadMore.class.getName(), more.getComponent().getClassName());
        assertEquals("Groceries", ((ReminderData) ((List<?>) more.getSerializableExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA)).get(0)).getTitle());

        drawerItem(Constant.MENU_TEXT.SETTING);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The launches of LoadMore and Settings leave MonthlyStat in the frame. One back press
        // returns to Overview, and only the second one finishes the activity.
        home.onBackPressed();
        idle();
        assertTrue(shown() instanceof Overview);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

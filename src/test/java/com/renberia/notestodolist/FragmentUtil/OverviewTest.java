/*
 * Drives HomeActivity under Robolectric to check what the Overview fragment shows and does. It
 * covers today's header and reminder cards, the share, detail, delete and view-more buttons, the
 * place-picker location row, the calendar's day and range selection, and the password check in
 * front of the notes fragment. Each test seeds rows before building the activity, then clicks real
 * views and reads started intents, toasts and the fragment container. The before-method shifts the
 * default time zone so local time falls at midday, and the after-method puts it back and clears
 * the static Overview.placeName so its value does not carry into the next test.
 */
package com.renberia.notestodolist.FragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.LoadMore;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.SeedRows;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A tall screen, so all four cards fit under the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OverviewTest {

    /**
     * Default zone from before the shift; TimeZone.setDefault is JVM-wide, so without the restore
     * the shifted zone would reach later test classes.
     */
    private TimeZone savedZone;
    private HomeActivity home;

    /** Local time is made midday, so reminders at 11:5x PM today are always in the future. */
    @Before
    public void middayClock() {
        savedZone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, so the local hour becomes 12 and only
        // minutes vary: at 03:xx UTC the zone is GMT+09:00, at 20:xx UTC it is GMT-08:00. The
        // %+03d format always writes a sign and two digits, and UTC hours 0 to 23 give offsets +12
        // to -11.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void restore() {
        TimeZone.setDefault(savedZone);
        Overview.placeName = null;
    }

    private void idle() {
        // Advances the main looper 100 ms and runs what falls due, so posted work such as a
        // calendar page change finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView cards() {
        return home.findViewById(R.id.reminder_recycler_view);
    }

    private View card(int position) {
        return SeedRows.item(cards(), position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The host's geocoder: Robolectric's keeps its addresses per instance, and Utility makes its own. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        /**
         * Answers each lookup with one address whose locality is London only for latitudes
         * strictly between 51 and 52 (51.5 gives London) and whose country code is GB.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setLocality(latitude > 51 && latitude < 52 ? "London" : "Elsewhere");
            address.setCountryCode("GB");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = LondonGeocoder.class)
    public void todaysRemindersWithShareDetailDeleteViewMoreAndLocation() {
        // Today in Utility's own format, so the seeded row matches the query for today's cards and
        // the expected shared text below is built from the same string.
        String today = Utility.currentDate(true);
        // 11:59 PM is still ahead of the midday clock, so the row counts as upcoming.
        SeedRows.reminder("Team sync", "Agenda, minutes", today, "11:59 PM");
        // Seeded before the activity is built, so the first load of cards already includes the
        // row.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The date, month, day and location views are looked up from the whole window's decor
        // view.
        View header = home.getWindow().getDecorView();
        assertEquals(Utility.gettingSingleDateFromDate(), text(header, R.id.txt_date));
        assertEquals(Utility.currentMonth(), text(header, R.id.txt_month));
        assertEquals(Utility.currentDay(), text(header, R.id.txt_day));
        assertEquals(Arrays.asList("Team sync"), SeedRows.shown(cards()));

        card(0).findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Sharing goes through a chooser, and the ACTION_SEND intent rides in its EXTRA_INTENT;
        // the text is title, blank line, description, blank line, then the date, a space, a comma
        // and the time.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Team sync\n\nAgenda, minutes\n\n" + today + " ,11:59 PM", send.getStringExtra(Intent.EXTRA_TEXT));

        card(0).findViewById(R.id.detail_btn).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole ReminderData as a serializable extra under
        // DETAIL_DATA.
        assertEquals("Team sync", ((ReminderData) detail.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getTitle());

        card(0).findViewById(R.id.delete_btn).performClick();
        // With its only row deleted, the list's first item becomes the empty-state card with the
        // no_reminders text, and the table is empty too.
        assertEquals(home.getString(R.string.no_reminders), text(card(0), R.id.txt_error_tagline));
        assertEquals(0, SeedRows.all().size());

        // A RESULT_OK from the detail screen reloads today's list; past four, the fourth card offers "view more"
        for (int minute = 51; minute <= 55; minute++) SeedRows.reminder("Plan " + minute, "Item", today, "11:" + minute + " PM");
        // The detail intent started earlier is the request that this result answers.
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, null);
        // In time order, 11:55 PM is the row left off the four cards.
        assertEquals(Arrays.asList("Plan 51", "Plan 52", "Plan 53", "Plan 54"), SeedRows.shown(cards()));
        card(3).findViewById(R.id.btn_bottom).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadMore.class.getName(), more.getComponent().getClassName());
        // LoadMore gets all five rows, not only the hidden one.
        assertEquals(5, ((List<?>) more.getSerializableExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA)).size());

        // The location row: the place picker answers with a point, shown as its city
        ComponentName picker = new ComponentName("com.example.places", "com.example.places.Pick");
        // An activity is registered for ACTION_PICK_PLACE with the default category, so the
        // implicit pick intent resolves in the package manager.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(PlacePicker.ACTION_PICK_PLACE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(picker, filter);
        home.findViewById(R.id.layout_location).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_LATITUDE, 51.5).putExtra(PlacePicker.EXTRA_LONGITUDE, -0.12));
        assertEquals("London,GB", text(header, R.id.txt_location));
    }

    /**
     * Works on a clone, so the caller's Calendar keeps its day; the fixed locale keeps the output
     * independent of the JVM default, and the pattern is the app's date-only one so it matches
     * stored dates.
     */
    private static String dayOf(Calendar month, int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate, Locale.US).format(c.getTime());
    }

    /** Taps the calendar's day cell (the library's DayView) showing that date. */
    private void tapDay(View view, CalendarDay date) throws Exception {
        List<View> all = new ArrayList<>();
        collect(view, all);
        for (View v : all) {
            // The cell is found by simple class name and its getDate is called reflectively;
            // setAccessible lets the call work even where the declaring class is not public.
            if (v.getClass().getSimpleName().equals("DayView")) {
                Method getDate = v.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (date.equals(getDate.invoke(v))) {
                    v.performClick();
                    idle();
                    return;
                }
            }
        }
        // Reached when no DayView in the tree reports that date, for example when the calendar
        // shows a different month.
        throw new AssertionError("no day cell for " + date);
    }

    private static void collect(View view, List<View> into) {
        // Depth-first pre-order: the view itself, then each child's subtree in index order.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void calendarDayAndRangeListTheirReminders() throws Exception {
        // The rows fall on the 12th, 22nd and 28th of next month, so none is due today; every
        // month has a 28th.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        SeedRows.reminder("Dentist", "Check", dayOf(next, 12), "10:00 AM");
        SeedRows.reminder("Review", "Slides", dayOf(next, 22), "10:00 AM");
        SeedRows.reminder("Trip", "Bags", dayOf(next, 28), "10:00 AM");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only the empty-state card shows, since nothing falls on today.
        assertEquals(Collections.singletonList(home.getString(R.string.no_reminders)), SeedRows.shown(cards()));
        MaterialCalendarView calendar = home.findViewById(R.id.calendarView);
        ArrayList<View> arrow = new ArrayList<>();
        // The forward arrow is matched by content description, which findViewsWithText accepts
        // when it contains the text.
        calendar.findViewsWithText(arrow, "Go to next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        arrow.get(0).performClick();
        idle();
        int y = next.get(Calendar.YEAR), m = next.get(Calendar.MONTH);

        // today is already selected, so the first tap makes the range today..15th
        tapDay(calendar, CalendarDay.from(y, m, 15));
        // Of the three rows, only the 12th lies inside today..15th.
        assertEquals(Arrays.asList("Dentist"), SeedRows.shown(cards()));
        // With a range already complete, this tap starts a new selection of the 20th alone, and
        // nothing falls on it.
        tapDay(calendar, CalendarDay.from(y, m, 20));
        assertEquals(Collections.singletonList(home.getString(R.string.no_reminders)), SeedRows.shown(cards()));
        // The second tap closes the range 20th..28th, which holds the 22nd and 28th, listed in
        // date order.
        tapDay(calendar, CalendarDay.from(y, m, 28));
        assertEquals(Arrays.asList("Review", "Trip"), SeedRows.shown(cards()));
        // After a complete range a tap again starts fresh: the 12th alone, not 12th..28th, which
        // would list all three.
        tapDay(calendar, CalendarDay.from(y, m, 12));
        assertEquals(Arrays.asList("Dentist"), SeedRows.shown(cards()));
    }

    /** Answers the password dialog of Overview's notes button with the given text. */
    private void answerPassword(String typed) {
        // With the lock on, clicking the notes row opens the password dialog instead of switching
        // fragments.
        home.findViewById(R.id.layout_notes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), all);
        // Every EditText in the dialog gets the text, so the test does not depend on the field's
        // id.
        for (View v : all) if (v instanceof EditText) ((EditText) v).setText(typed);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work, such as a fragment replacement, run before the caller checks the
        // container.
        idle();
    }

    @Test
    public void notesOpenOnlyOnTheRightPassword() {
        // The password and the lock flag are stored before the activity is built, so the notes row
        // asks for them.
        Utility.setpasswordpreferences(RuntimeEnvironment.getApplication(), Constant.PASSWORD, "4321");
        Utility.setPasswordEnable(RuntimeEnvironment.getApplication(), Constant.PASSWORDENABLE, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        answerPassword("1234");
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        // A wrong password only toasts; Overview stays in the container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Overview);

        answerPassword("4321");
        assertEquals("Password Matched", ShadowToast.getTextOfLatestToast());
        // The matching password replaces Overview with Notes.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Notes);
    }
}

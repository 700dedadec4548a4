/*
 * Robolectric tests of AddRemindersActivity. They drive its spinners, list rows, date and time
 * dialogs, place picking, speech input, text-to-speech and scanner the way a user would. Then they
 * check the stored rows, the scheduled alarms and the toasts. The static helpers are shared with
 * AddNotesActivityTest. Static flags the form sets outlive an activity, so @After puts them back.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AddRemindersActivityTest {

    /** Spinner positions: objective 3 is Shopping; list type 1 is Note, 2 is To do List. */
    static final int SHOPPING = 3, NOTE = 1, TO_DO_LIST = 2;

    /** A phone is used by touch, so the pickers' header fields hold no keyboard focus. */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void resetStatics() {
        // Dictation and reminder flags are static. Without this reset, one test's state would
        // carry into the next test's form. TimeZone.setDefault(null) restores the JVM's own zone
        // after the first test changes it.
        Constant.VOICE_BUTTON_POSITION = 0;
        AddRemindersActivity.isNotesVoiceEnable = false;
        AddRemindersActivity.isReminder = false;
        TimeZone.setDefault(null);
    }

    /** The host's geocoder: Robolectric's keeps its addresses per instance, and Utility makes its own. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates below latitude 52 give Westminster, London and the rest give Market,
            // Cambridge. So 51.5074 maps to the first and 52.2053 to the second.
            Address address = new Address(Locale.UK);
            address.setSubLocality(latitude < 52 ? "Westminster" : "Market");
            address.setLocality(latitude < 52 ? "London" : "Cambridge");
            return Collections.singletonList(address);
        }
    }

    static void idle() {
        // Runs the posted tasks and those delayed up to 100 ms, such as spinner callbacks and
        // dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches depth first, checking the view itself before its children. Returns the first view
     * of the given type, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void choose(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position, false);
        idle();
    }

    static void fill(Activity form, String title, String tagline) {
        ((EditText) form.findViewById(R.id.txt_title)).setText(title);
        ((EditText) form.findViewById(R.id.txt_tagline)).setText(tagline);
    }

    static EditText item(Activity form, int row) {
        // The list lays out rows added by img_add only after the looper runs. getChildAt counts
        // only the rows on screen, so a row index holds only while every row is visible.
        idle();
        return ((ListView) form.findViewById(R.id.listview_to_do)).getChildAt(row).findViewById(R.id.edit_to_do);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void pickDate(Activity form, Calendar day) {
        form.findViewById(R.id.txt_select_date).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, as in Calendar, so a Calendar's fields pass straight through.
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickTime(Activity form, int hour, int minute) {
        form.findViewById(R.id.txt_select_time).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // setHour takes the 24-hour value whatever the dialog displays, so 23 means 11 PM.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickPlace(Activity form, int field, double latitude, double longitude) {
        form.findViewById(field).performClick();
        // The tap must start a place-pick intent. Its result is then delivered by hand, with only
        // the latitude and longitude extras.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_LATITUDE, latitude).putExtra(PlacePicker.EXTRA_LONGITUDE, longitude));
    }

    static List<Object> rows() {
        // Retrieves every stored entry row; each element is a ReminderData.
        return Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null, Constant.WORK_TYPE.DATA_ENTRY);
    }

    static List<String> items(ReminderData row) {
        List<String> items = new ArrayList<>();
        // Decodes the JSON list kept in the description column and keeps each item's text in
        // order.
        for (ToDoList item : Utility.convertJsonIntoArray(row.getDescription())) items.add(item.getDescription());
        return items;
    }

    static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Taps a day of the Overview calendar, turning to its month first. */
    static void tapDay(Activity home, Calendar day) throws Exception {
        MaterialCalendarView calendar = home.findViewById(R.id.calendarView);
        // Moves the calendar to the day's month first so the day's cell is on screen.
        calendar.setCurrentDate(CalendarDay.from(day));
        idle();
        ArrayList<View> days = new ArrayList<>();
        // Text matching finds every view whose text contains the number. So "1" also matches "11"
        // and "21", as well as cells from other months and unrelated labels.
        home.getWindow().getDecorView().findViewsWithText(days, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), View.FIND_VIEWS_WITH_TEXT);
        for (View view : days) {
            // Only visible day cells are kept, and each one's own date must equal the wanted day.
            // That date is read by reflection because the cell class is not public.
            if (!(view instanceof CheckedTextView) || !view.isShown()) continue;
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (CalendarDay.from(day).equals(date.invoke(view))) {
                view.performClick();
                idle();
                return;
            }
        }
        // Reached when no visible cell holds the day, for example if the page did not turn.
        throw new AssertionError("day not on the calendar");
    }

    /** Submits and checks that exactly these toasts came up. */
    static void refused(Activity form, String... toasts) {
        // Clearing first counts only the toasts this submit raises. Matching the count makes sure
        // no other message appeared. A form that is not finishing has saved nothing.
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        for (String toast : toasts) assertTrue(toast, ShadowToast.showedToast(toast));
        assertEquals(toasts.length, ShadowToast.shownToastCount());
        assertFalse(form.isFinishing());
    }

    /** The recognizer answers what the user said. */
    static void hear(String words) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        // The results go to the recognizer created most recently, which is the one the last mic
        // tap started.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** One speech engine installed; it reports itself ready after the app asks for it. */
    static TextToSpeech listen(Activity form) {
        ComponentName engine = new ComponentName("com.example.tts", "com.example.tts.Engine");
        // Registers an installed service that answers the speech-engine intent, so TextToSpeech
        // finds an engine. onInit with SUCCESS is then called directly, just as the engine would
        // report readiness.
        shadowOf(form.getPackageManager()).addServiceIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(form.getPackageManager()).addIntentFilterForService(engine, filter);
        form.findViewById(R.id.btn_listen).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    static Bitmap qrCode(String text) throws Exception {
        // Draws one bitmap pixel per cell of a 200 by 200 QR matrix: black where the matrix is
        // set, white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    @Test
    @Config(shadows = CityGeocoder.class, qualifiers = "w400dp-h1400dp")
    public void toDoReminderWithTwoPlacesIsStoredWithItsAlarmAndListedOnItsDay() throws Exception {
        // The local clock is put near noon, so 23:50 today is always still to come
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // A package with an activity that handles the place-pick action lets the form's intent
        // resolve.
        ComponentName picker = new ComponentName("com.example.places", "com.example.places.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(PlacePicker.ACTION_PICK_PLACE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Overview button starts the form for a result, which the end of the test sends back.
        home.findViewById(R.id.img_add_reminder).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddRemindersActivity.class.getName(), started.intent.getComponent().getClassName());
        AddRemindersActivity form = Robolectric.buildActivity(AddRemindersActivity.class, started.intent).setup().get();

        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, TO_DO_LIST);
        // The to-do list starts with one empty row; img_add appends the second.
        item(form, 0).setText("Eggs");
        form.findViewById(R.id.img_add).performClick();
        item(form, 1).setText("Bread");
        fill(form, "Groceries", "Weekly shop");
        Calendar day = Calendar.getInstance();
        pickDate(form, day);
        pickTime(form, 23, 50);

        // Ticking the box turns on the location, distance and duration fields that pickPlace
        // fills.
        form.findViewById(R.id.checkbox_location).performClick();
        pickPlace(form, R.id.txt_current_location, 51.5074, -0.1278);
        pickPlace(form, R.id.txt_destination_location, 52.2053, 0.1218);
        // The current-location text joins the sub-locality and locality with a comma.
        assertEquals("Westminster,London", text(form, R.id.txt_current_location));
        assertEquals("1 hour 35 mins Drive", text(form, R.id.txt_duration));

        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        List<Object> rows = rows();
        assertEquals(1, rows.size());
        ReminderData row = (ReminderData) rows.get(0);
        assertEquals("Groceries", row.getTitle());
        assertEquals("Weekly shop", row.getTagline());
        assertEquals(List.of("Eggs", "Bread"), items(row));
        assertEquals(Constant.REMINDER_TYPE.REMINDER, row.getReminder());
        assertEquals(Constant.LIST_TYPE.TO_DO_LIST, row.getType());
        // The chosen objective is stored in the toDate column.
        assertEquals(Constant.OCCASIONS.SHOPPING, row.getToDate());
        // The picked day is stored as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), row.getDateCreated());
        // The picked time is stored in the fromDate column in 12-hour form, so 23:50 becomes 11:50
        // PM.
        assertEquals("11:50 PM", row.getFromDate());
        // The location column keeps the destination, not the starting place.
        assertEquals("Market,Cambridge", row.getLocation());
        assertEquals("79.5 km Away", row.getMiles());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms(home).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The alarm fires at the picked minute with seconds and milliseconds at zero, on the
        // picked day in the changed zone.
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 50);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());
        // The row id serves as the alarm's request code and is also sent under ALARM_ID. This ties
        // each alarm to its own reminder.
        assertEquals(Integer.parseInt(row.getId()), shadowOf(scheduled.get(0).operation).getRequestCode());
        assertEquals(row.getId(), shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra(Constant.INTENT_KEYS.ALARM_ID));

        // Back on Overview the answer reloads today's reminders, so the new card shows
        shadowOf(home).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
        idle();
        RecyclerView cards = home.findViewById(R.id.reminder_recycler_view);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Groceries", ((TextView) card.findViewById(R.id.txt_title)).getText().toString());
    }

    /**
     * Each submit names only the gaps of the next step. First come the list type and objective,
     * then the title and tagline, then the description for the chosen list type, then the date and
     * time. Last, with location on, come the four location fields. Nothing is stored along the
     * way.
     */
    @Test
    public void incompleteFormsArePointedOutAndNothingIsStored() {
        AddRemindersActivity form = Robolectric.buildActivity(AddRemindersActivity.class).setup().get();
        refused(form, Constant.TOAST_MESSAGES.EMPTY_LIST_TYPE, Constant.TOAST_MESSAGES.EMPTY_OBJECTIVE);

        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, NOTE);
        refused(form, Constant.TOAST_MESSAGES.EMPTY_TITLE, Constant.TOAST_MESSAGES.EMPTY_TAGLINE);

        fill(form, "Groceries", "Weekly shop");
        refused(form, Constant.TOAST_MESSAGES.EMPTY_DESCRIPTION);

        choose(form, R.id.spinner_note_type, TO_DO_LIST);
        // Switching from Note to To do List makes the list items, not the free description, the
        // required text.
        refused(form, Constant.TOAST_MESSAGES.EMPTY_LIST_DESCRIPTION);

        item(form, 0).setText("Eggs");
        refused(form, Constant.TOAST_MESSAGES.EMPTY_DATE, Constant.TOAST_MESSAGES.EMPTY_TIME);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, day);
        pickTime(form, 9, 0);
        form.findViewById(R.id.checkbox_location).performClick();
        refused(form, Constant.TOAST_MESSAGES.EMPTY_CURRENT_LOCATION, Constant.TOAST_MESSAGES.EMPTY_DESTINATION_LOCATION,
                Constant.TOAST_MESSAGES.EMPTY_MILES, Constant.TOAST_MESSAGES.EMPTY_DURATION);

        assertEquals(0, rows().size());
    }

    @Test
    public void reminderInThePastIsRefusedWithoutRowOrAlarm() {
        // A reminder set for yesterday at 12:30 is refused as the wrong time, leaving no row and
        // no alarm. Moving the date two days forward, to tomorrow, keeps the picked time and lets
        // the same form save.
        AddRemindersActivity form = Robolectric.buildActivity(AddRemindersActivity.class).setup().get();
        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, NOTE);
        fill(form, "Groceries", "Weekly shop");
        ((EditText) form.findViewById(R.id.txt_description)).setText("Eggs and bread");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(form, yesterday);
        pickTime(form, 12, 30);

        refused(form, Constant.TOAST_MESSAGES.WRONG_TIME);
        assertEquals(0, rows().size());
        assertTrue(alarms(form).getScheduledAlarms().isEmpty());

        // Put right, the same form saves the note once
        yesterday.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(form, yesterday);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.isFinishing());
        // The single row is the first save, so the refused submit stored nothing earlier.
        assertEquals(List.of("Eggs and bread"), items((ReminderData) rows().get(0)));
        assertEquals(1, alarms(form).getScheduledAlarms().size());
    }

    @Test
    public void spokenAndScannedWordsFillTheNoteWhichIsReadAloudAndSavedOnYes() throws Exception {
        // Each mic tap sends the next speech result to that mic's field. The notes mic appends
        // each result after a space and keeps text typed between results, so "Eggs", a typed
        // "\nTea" and "and bread" join as shown. A second tap on that mic ends notes dictation.
        AddRemindersActivity form = Robolectric.buildActivity(AddRemindersActivity.class).setup().get();
        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, NOTE);
        form.findViewById(R.id.iv_voice_title).performClick();
        hear("Groceries");
        form.findViewById(R.id.iv_voice_tagline).performClick();
        hear("Weekly shop");
        form.findViewById(R.id.iv_voice_notes).performClick();
        idle();
        hear("Eggs");
        EditText description = form.findViewById(R.id.txt_description);
        description.append("\nTea");   // typed between two results: the line break stays
        hear("and bread");
        form.findViewById(R.id.iv_voice_notes).performClick();
        assertEquals("Groceries", ((EditText) form.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Weekly shop", ((EditText) form.findViewById(R.id.txt_tagline)).getText().toString());
        assertEquals("Eggs\nTea and bread", description.getText().toString());

        // The scanner takes a picture of a code, and its text is added to the note
        form.findViewById(R.id.iv_reminder_scanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(6, scan.requestCode);
        ScanNumActivity scanner = Robolectric.buildActivity(ScanNumActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's answer is a QR picture of "milk" under the "data" extra. The scanner
        // decodes it, answers the text and finishes.
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qrCode("milk")));
        assertTrue(scanner.isFinishing());
        // The scanner's result is passed on to the form, which appends the decoded text after a
        // space.
        shadowOf(form).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("Eggs\nTea and bread milk", description.getText().toString());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, day);
        pickTime(form, 18, 0);
        TextToSpeech tts = listen(form);
        // The title, tagline and description are spoken as a single utterance.
        assertEquals("The title isGroceries Tagline is Weekly shopDescription is Eggs\nTea and bread milk", shadowOf(tts).getLastSpokenText());
        idle();
        // After speaking, the form asks whether to save. The positive button saves and closes the
        // form, with 18:00 stored as 6:00 PM.
        android.support.v7.app.AlertDialog save = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Reminder", ((TextView) save.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        ReminderData row = (ReminderData) rows().get(0);
        assertEquals("Groceries", row.getTitle());
        assertEquals(List.of("Eggs\nTea and bread milk"), items(row));
        assertEquals("6:00 PM", row.getFromDate());
    }

    @Test
    public void spokenItemFillsItsRowAndSkipStopsReadingTheList() throws Exception {
        AddRemindersActivity form = Robolectric.buildActivity(AddRemindersActivity.class).setup().get();
        choose(form, R.id.spinner_objective, SHOPPING);
        choose(form, R.id.spinner_note_type, TO_DO_LIST);
        fill(form, "Groceries", "Weekly shop");
        form.findViewById(R.id.img_add).performClick();
        ((View) item(form, 0).getParent()).findViewById(R.id.iv_voice_todolist).performClick();
        hear("Milk");
        ((View) item(form, 1).getParent()).findViewById(R.id.iv_voice_todolist).performClick();
        hear("Tea");
        assertEquals("Milk", item(form, 0).getText().toString());
        assertEquals("Tea", item(form, 1).getText().toString());

        TextToSpeech tts = listen(form);
        // List items are read joined by " and ", each followed by it, so the text ends in "and ".
        assertEquals("The title isGroceries Tagline is Weekly shopDescription is Milk and Tea and ", shadowOf(tts).getLastSpokenText());
        // The engine reports the start on its own thread
        Executors.newSingleThreadExecutor().submit(() -> shadowOf(tts).getUtteranceProgressListener().onStart("1")).get();
        idle();
        assertEquals("onstart", ShadowToast.getTextOfLatestToast());
        // Skip stops the speech engine partway through reading.
        form.findViewById(R.id.btn_skip).performClick();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void leavingTheFormEndsNotesDictation() {
        ActivityController<AddRemindersActivity> controller = Robolectric.buildActivity(AddRemindersActivity.class).setup();
        controller.get().findViewById(R.id.iv_voice_notes).performClick();
        idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Leaving during notes dictation must end it.
        controller.get().findViewById(R.id.img_back).performClick();
        controller.pause().stop().destroy();
        // After the activity is destroyed and 3 seconds of posted work have run, the recognizer is
        // destroyed. getNextScheduledTaskTime of zero means no task is left waiting on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(shadowOf(recognizer).isDestroyed());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // The next form starts with the notes mic off, so its first tap starts dictation
        assertFalse(AddRemindersActivity.isNotesVoiceEnable);
    }
}

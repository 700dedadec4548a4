/*
 * Checks Management.getDataFromDatabase against the app's database and Robolectric's alarm
 * manager. One test inserts a sticky note and a reminder, reads them back by several query kinds,
 * updates one, deletes both, and follows the alarm that only the reminder gets. A second shows
 * that a reminder timed in the past is refused with a toast, with nothing stored or scheduled, and
 * a third sends register requests through Connection.makeRequest to a local BackupServer. Every
 * call passes DATA_ENTRY as the work type, and results come back as lists: true for an accepted
 * insert or update, null for a refused insert, ReminderData rows for reads.
 */
package com.renberia.notestodolist.ManagementUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConnectionUtil.Connection;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import backupserver.BackupServer;

@RunWith(RobolectricTestRunner.class)
public class ManagementTest {

    /**
     * JUnit makes one instance per test method, so these fields are set afresh for each test; the
     * alarm shadow exposes what was scheduled.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final Management management = Utility.getManagement();
    private final ShadowAlarmManager alarms = shadowOf(application.getSystemService(AlarmManager.class));

    @Test
    public void storesReadsUpdatesAndDeletesNotesAndReminders() {
        // A to-do list's description is the Gson JSON of its items, which convertJsonIntoArray
        // turns back into items.
        String items = new Gson().toJson(new ArrayList<>(Arrays.asList(new ToDoList("milk"), new ToDoList("bread"))));
        // A favourite sticky note dated three days ago; it is stored, and as the next check shows,
        // it gets no alarm.
        assertEquals(Collections.singletonList(true), insert(new ReminderData("0", "Bob's party", "bring cake", items,
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_TYPE.STICKY_NOTE, "9:00 AM", Constant.OCCASIONS.BIRTHDAY,
                day(-3), Constant.LIST_TYPE.TO_DO_LIST, Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "",
                Constant.REMINDER_DATA.IS_FAVOURITE)));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A reminder for tomorrow at 10:30 AM is stored and does get one.
        assertEquals(Collections.singletonList(true), insert(reminder("Dentist", day(1))));

        // RETRIEVE with no key returns every row; the test expects the note first and the reminder
        // second.
        ArrayList<Object> all = read(Constant.DATA_OPERATION.RETRIEVE, null);
        assertEquals(2, all.size());
        ReminderData note = (ReminderData) all.get(0), dentist = (ReminderData) all.get(1);
        assertEquals("milk", Utility.convertJsonIntoArray(note.getDescription()).get(0).getDescription());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The PendingIntent's request code is the numeric row id, and its intent targets
        // MyReceiver with the id under ALARM_ID.
        assertEquals(Integer.parseInt(dentist.getId()), shadowOf(alarm.operation).getRequestCode());
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals(dentist.getId(), fires.getStringExtra(Constant.INTENT_KEYS.ALARM_ID));
        // The trigger time is the row's date and time as Utility.getUtcTimeInMillis converts them.
        assertEquals(Utility.getUtcTimeInMillis(day(1) + " 10:30 AM"), alarm.triggerAtTime);

        assertEquals("Dentist", title(read(Constant.DATA_OPERATION.SINGLE_DATA, Utility.getSingleRowData(dentist.getId()))));
        assertEquals("Dentist", title(read(Constant.DATA_OPERATION.FIND_SPECIFIC_REMINDER, Utility.getSpecificReminder(Constant.REMINDER_TYPE.REMINDER))));
        // Today..two days ahead contains tomorrow's reminder, while two to five days ahead finds
        // nothing; the note is excluded both by type and by its date three days back.
        assertEquals("Dentist", title(read(Constant.DATA_OPERATION.DATE_COMPARE, Utility.getReminderData(day(0), day(2), Constant.REMINDER_TYPE.REMINDER))));
        assertEquals(0, read(Constant.DATA_OPERATION.DATE_COMPARE, Utility.getReminderData(day(2), day(5), Constant.REMINDER_TYPE.REMINDER)).size());
        assertEquals("Bob's party", title(read(Constant.DATA_OPERATION.FAVOURITES, Utility.getFavouriteReminder(Constant.REMINDER_DATA.IS_FAVOURITE))));
        // A search term with an apostrophe still finds the note.
        assertEquals("Bob's party", title(read(Constant.DATA_OPERATION.SEARCH, Utility.getSearchResult("b's"))));

        // The note read back carries its stored id, so the update addresses that row and changes
        // its title and completion.
        note.setTitle("Bob's big party");
        note.setCompleted(Constant.REMINDER_DATA.COMPLETE_STATUS);
        assertEquals(Collections.singletonList(true), management.getDataFromDatabase(Constant.DATA_OPERATION.UPDATE, note, null, Constant.WORK_TYPE.DATA_ENTRY));
        ReminderData updated = (ReminderData) read(Constant.DATA_OPERATION.SINGLE_DATA, Utility.getSingleRowData(note.getId())).get(0);
        assertEquals("Bob's big party", updated.getTitle());
        assertEquals(Constant.REMINDER_DATA.COMPLETE_STATUS, updated.getCompleted());

        management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, dentist, null, Constant.WORK_TYPE.DATA_ENTRY);
        // Deleting the reminder also removes its alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, note, null, Constant.WORK_TYPE.DATA_ENTRY);
        assertEquals(0, read(Constant.DATA_OPERATION.RETRIEVE, null).size());
    }

    @Test
    public void aReminderInThePastIsRefused() {
        Calendar anHourAgo = Calendar.getInstance();
        // The past reminder keeps today's date, but its time and created date are set from an hour
        // ago.
        anHourAgo.add(Calendar.HOUR_OF_DAY, -1);
        ReminderData past = reminder("Too late", day(0));
        past.setFromDate(new SimpleDateFormat("h:mm a").format(anHourAgo.getTime()));
        past.setDateCreated(new SimpleDateFormat("yyyy-MM-dd").format(anHourAgo.getTime()));
        ReminderData note = reminder("Kept", day(-1));
        // A sticky note dated yesterday is accepted, unlike a reminder whose time has gone by.
        note.setReminder(Constant.REMINDER_TYPE.STICKY_NOTE);
        assertEquals(Collections.singletonList(true), insert(note));

        // The refusal returns a list holding null and shows WRONG_TIME; only the note remains and
        // no alarm is set.
        assertEquals(Collections.singletonList(null), insert(past));
        assertEquals(Constant.TOAST_MESSAGES.WRONG_TIME, ShadowToast.getTextOfLatestToast());
        assertEquals("Kept", title(read(Constant.DATA_OPERATION.RETRIEVE, null)));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void makeRequestAnswersWithTheServersTextOrAConnectionError() throws Exception {
        BackupServer server = BackupServer.start(0);
        String url = server.baseUrl() + Constant.SERVER_DATA.REGISTER_USER;
        String body = "{\"functionality\":\"register_user\",\"fName\":\"Ann\",\"lName\":\"Lee\",\"mobile\":\"5550101\"}";
        // The first registration of a mobile number answers "1" and a second with the same number
        // gets an error text; once the server is stopped, makeRequest returns a connection error
        // string instead of throwing.
        assertEquals("1", Connection.makeRequest(url, body, Constant.CONNECTION_REQUEST_TYPE.POST));
        assertEquals("Error:Number exists:", Connection.makeRequest(url, body, Constant.CONNECTION_REQUEST_TYPE.POST));
        server.stop();
        assertEquals("Error:Connection Error:", Connection.makeRequest(url, body, Constant.CONNECTION_REQUEST_TYPE.POST));
    }

    /**
     * Date fromToday days from now in yyyy-MM-dd; Calendar.add on DAY_OF_YEAR carries over month
     * and year ends.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static ReminderData reminder(String title, String date) {
        // An incomplete, non-favourite REMINDER at 10:30 AM with an empty JSON list, passed with
        // id "0" like every insert here.
        return new ReminderData("0", title, "tag", "[]", Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_TYPE.REMINDER,
                "10:30 AM", Constant.OCCASIONS.DOCTOR_APPOINTMENT, date, Constant.LIST_TYPE.SIMPLE_NOTES,
                Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "", Constant.REMINDER_DATA.NOT_FAVOURITE);
    }

    private ArrayList<Object> insert(ReminderData row) {
        return management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, row, null, Constant.WORK_TYPE.DATA_ENTRY);
    }

    private ArrayList<Object> read(Constant.DATA_OPERATION operation, ReminderData key) {
        return management.getDataFromDatabase(operation, key, null, Constant.WORK_TYPE.DATA_ENTRY);
    }

    /** The title of the only row. */
    private static String title(ArrayList<Object> rows) {
        // Fails the test unless exactly one row came back.
        assertEquals(1, rows.size());
        return ((ReminderData) rows.get(0)).getTitle();
    }
}

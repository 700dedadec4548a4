/*
 * Drives the settings screen through four flows: choosing a ringtone through a picker activity,
 * exporting stored rows to an Excel workbook, switching on the daily backup, and uploading and
 * restoring rows against a local backup server. Rows and credentials are written and read through
 * the shared Management object from Utility, so each step can be checked in storage as well as on
 * screen. Results passing between separately built activities are relayed by hand through the
 * shadows. Static state changed along the way, the server address and Utility's settings fragment,
 * is put back after every test.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.renberia.notestodolist.ConnectionUtil.Connection;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import backupserver.BackupServer;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final Management management = Utility.getManagement();
    /**
     * Read when JUnit builds the instance for a test, before the test body can point BASE_URL
     * elsewhere, so resetStatics can restore the original address.
     */
    private final String baseUrl = Constant.SERVER_DATA.BASE_URL;

    /**
     * Runs after every test, passed or failed, so a changed server address or a settings fragment
     * left in Utility does not leak into the next test.
     */
    @After
    public void resetStatics() {
        Constant.SERVER_DATA.BASE_URL = baseUrl;
        Utility.setSettingFragment(null);
    }

    @Test
    public void pickedRingtoneIsSavedAsTheRingtonePath() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Uri sound = Uri.parse("content://media/internal/audio/media/7");

        // The picker's answer comes back as the "uri" string; it must be both shown in the path
        // field and saved under RINGTONEPATH.
        assertEquals(sound.toString(), pickRingtone(settings, sound));
        assertEquals(sound.toString(), ((EditText) settings.findViewById(R.id.et_ringtonepath)).getText().toString());
        assertEquals(sound.toString(), Utility.getRingtonePreferences(application, Constant.RINGTONEPATH));

        // Silence comes back as "": the saved path stays.
        assertEquals("", pickRingtone(settings, null));
        assertEquals("No Ringtone selected", ShadowToast.getTextOfLatestToast());
        assertEquals(sound.toString(), Utility.getRingtonePreferences(application, Constant.RINGTONEPATH));
    }

    /** Taps the path field, answers the ringtone picker with the sound and hands the answer back. */
    private String pickRingtone(SettingsActivity settings, Uri sound) {
        settings.findViewById(R.id.et_ringtonepath).performClick();
        ShadowActivity.IntentForResult toAudio = shadowOf(settings).getNextStartedActivityForResult();
        // Tapping the path field launches AudioSelectionActivity for a result with request code 8;
        // the test builds that activity from the very intent it was given.
        assertEquals(8, toAudio.requestCode);
        AudioSelectionActivity audio = Robolectric.buildActivity(AudioSelectionActivity.class, toAudio.intent).setup().get();
        Intent picker = shadowOf(audio).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Answers the system ringtone picker; a null Uri is the picker's answer for silence.
        shadowOf(audio).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertTrue(audio.isFinishing());
        // The audio screen's result code and intent are copied back to the settings screen by
        // hand, since the two activities were built separately.
        shadowOf(settings).receiveResult(toAudio.intent, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
        return shadowOf(audio).getResultIntent().getStringExtra("uri");
    }

    @Test
    public void exportWritesEveryRowToAnExcelSheet() throws Exception {
        // Two rows dated tomorrow at 10:30 AM, one reminder and one sticky note.
        insert("Pay rent", Constant.REMINDER_TYPE.REMINDER);
        insert("Groceries", Constant.REMINDER_TYPE.STICKY_NOTE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.txt_export).performClick();

        assertEquals(Constant.TOAST_MESSAGES.FILED_CREATED_SUCCESSFULLY, ShadowToast.getTextOfLatestToast());
        // The export goes under REMINDER_FOLDER in external storage; exactly one file there means
        // a single workbook was written.
        File[] files = new File(Environment.getExternalStorageDirectory(), Constant.FILENAME.REMINDER_FOLDER).listFiles();
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(Constant.FILENAME.SHEET_NAME);
        // jxl cells are addressed (column, row) from zero. The header sits in row 5, so rows 6 and
        // 7 hold the two inserted rows and the sheet has 8 rows; column 9 of the last row holds
        // its time.
        assertEquals(Constant.REMINDER_DATA.TITLE_COLUMN, sheet.getCell(1, 5).getContents());
        assertEquals(8, sheet.getRows());
        assertEquals("Pay rent", sheet.getCell(1, 6).getContents());
        assertEquals("Groceries", sheet.getCell(1, 7).getContents());
        assertEquals("10:30 AM", sheet.getCell(9, 7).getContents());

        // Storage where the export folder can't be made: no file, and the user is told so
        for (File file : files) file.delete();
        files[0].getParentFile().delete();
        // Replacing the emptied folder with a plain file of the same name means the next export
        // cannot create its directory.
        files[0].getParentFile().createNewFile();
        settings.findViewById(R.id.txt_export).performClick();
        assertEquals(Constant.TOAST_MESSAGES.FILE_NOT_CREATED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupSwitchNeedsAnAccountThenSavesFlagAndHourAndSetsTheSyncAlarm() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch backup = settings.findViewById(R.id.switch_backup);

        // With no account stored, the switch refuses to turn on and sends the user to Register; it
        // neither saves the flag nor schedules an alarm.
        backup.performClick();
        assertEquals(Constant.TOAST_MESSAGES.CREATE_ACCOUNT, ShadowToast.getTextOfLatestToast());
        assertFalse(backup.isChecked());
        assertEquals(Register.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // getSaveData with only its first flag set reads the saved backup flag; with only the
        // second set, it reads the saved backup hour.
        assertEquals("false", management.getSaveData(true, false, false, false));
        assertTrue(shadowOf(application.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

        // Stores a user id ("5") and then the value "true" through the last two credential slots,
        // after which the same click turns backup on.
        management.onSavingCredentials(false, false, true, false, null, null, "5", null);
        management.onSavingCredentials(false, false, false, true, null, null, null, "true");
        // Worked example: at 14:25 the hour is 14, so the alarm must fall at 14:00 on the next
        // day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);   // already begun, so the first backup is tomorrow
        ((BubbleSeekBar) settings.findViewById(R.id.seekbar_hours)).setProgress(hour);
        backup.performClick();

        assertTrue(backup.isChecked());
        assertEquals("true", management.getSaveData(true, false, false, false));
        assertEquals(String.valueOf(hour), management.getSaveData(false, true, false, false));
        // The alarm must land on the chosen hour with zero minutes, which is why hour*60 is
        // compared with hours*60+minutes, and it must lie in the future.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(application.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour * 60, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // The alarm's PendingIntent carries a broadcast for MyReceiver, marked with
        // UPLOADING_ALARM.
        Intent sync = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyReceiver.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getBooleanExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, false));
    }

    @Test
    public void takeBackupSendsTheRowsAndGetBackupRestoresThem() throws Exception {
        // Starts a local BackupServer and points BASE_URL at it; resetStatics restores the address
        // afterwards.
        BackupServer server = BackupServer.start(0);
        Constant.SERVER_DATA.BASE_URL = server.baseUrl();
        // AsyncTask work queues on this paused executor and runs only when runAll is called, so
        // the test decides when network calls happen.
        PausedExecutorService network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        try {
            // Registers a user on the server directly; the response body is then saved as the user
            // id the backup calls send.
            String userId = Connection.makeRequest(server.baseUrl() + Constant.SERVER_DATA.REGISTER_USER,
                    "{\"functionality\":\"register_user\",\"fName\":\"Ann\",\"lName\":\"Lee\",\"mobile\":\"5550101\"}", "POST");
            management.onSavingCredentials(false, false, true, false, null, null, userId, null);
            management.onSavingCredentials(false, false, false, true, null, null, null, "true");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.txt_take_backup).performClick();
            // With the database still empty, the confirmed upload answers with NO_DATA before any
            // queued network work runs.
            confirm(settings, R.string.sync_description);
            assertEquals(Constant.TOAST_MESSAGES.NO_DATA, ShadowToast.getTextOfLatestToast());
            insert("Pay rent", Constant.REMINDER_TYPE.REMINDER);
            insert("Groceries", Constant.REMINDER_TYPE.STICKY_NOTE);

            settings.findViewById(R.id.txt_take_backup).performClick();
            confirm(settings, R.string.sync_description);
            // Runs the queued upload, then idles the main looper so the finished task can report
            // back and show its toast.
            network.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Constant.TOAST_MESSAGES.UPLOAD_DATA_SUCCESSFULLY, ShadowToast.getTextOfLatestToast());

            // Empty the database, then restore what the server got.
            for (Object row : management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null, Constant.WORK_TYPE.DATA_ENTRY)) {
                // Each retrieved row is deleted one by one, so the restore below starts from an
                // empty table.
                management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, (ReminderData) row, null, Constant.WORK_TYPE.DATA_ENTRY);
            }
            settings.findViewById(R.id.txt_get_backup).performClick();
            confirm(settings, R.string.backup_description);
            network.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Constant.TOAST_MESSAGES.DATA_LOADED_SUCCESSFULLY, ShadowToast.getTextOfLatestToast());
            ArrayList<Object> rows = management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null, Constant.WORK_TYPE.DATA_ENTRY);
            // Restored rows come back in the order they were inserted and uploaded.
            assertEquals("Pay rent", ((ReminderData) rows.get(0)).getTitle());
            assertEquals("Groceries", ((ReminderData) rows.get(1)).getTitle());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }

    /** Checks the open confirm dialog's text and taps its done button. */
    private void confirm(Activity activity, int description) {
        // Upload and restore use the same confirm dialog; only the description string tells them
        // apart.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(description), ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString());
        dialog.findViewById(R.id.layout_done).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Inserts a row with the given title and type at 10:30 AM, dated tomorrow: now plus 86,400,000
     * ms, formatted yyyy-MM-dd. It passes no callback and asserts that INSERT answers with true as
     * its first element.
     */
    private void insert(String title, String reminder) {
        assertEquals(true, management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, new ReminderData("0", title, "tag", "[]",
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, reminder, "10:30 AM", Constant.OCCASIONS.MEETING,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)), Constant.LIST_TYPE.TO_DO_LIST, Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "",
                Constant.REMINDER_DATA.NOT_FAVOURITE), null, Constant.WORK_TYPE.DATA_ENTRY).get(0));
    }
}

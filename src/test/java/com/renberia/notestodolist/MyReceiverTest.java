/*
 * Follows a reminder's alarm through MyReceiver and the services it starts. A fired alarm plays
 * the alarm sound, shows a dialog with the title and to-do items, and starts NotificationService;
 * the done button marks the row complete, and close dismisses the dialog and stops the sound.
 * Other tests cover a broadcast for an unknown id that still releases the wake lock, a stored
 * ringtone that cannot be opened, boot setting the daily sync alarm while BackgroundService sets
 * reminder alarms again, and an upload alarm that proceeds only once sync is on. Service effects
 * are polled with waitUntil rather than read once.
 */
package com.renberia.notestodolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.ServiceUtil.BackgroundService;
import com.renberia.notestodolist.ServiceUtil.NotificationService;
import com.renberia.notestodolist.ConnectionUtil.Connection;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import backupserver.BackupServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * JUnit makes one instance per test method, so these are fresh for each test; the alarm shadow
     * lists what was scheduled.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final Management management = Utility.getManagement();
    private final ShadowAlarmManager alarms = shadowOf(application.getSystemService(AlarmManager.class));

    @Test
    public void reminderAlarmRingsShowsTheDialogNotifiesAndDoneCompletesIt() throws Exception {
        // Inserting the reminder also schedules its alarm for tomorrow at 10:30 AM, which is then
        // fired directly.
        String id = insert("Dentist");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();

        // The device's alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(application, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each MediaPlayer created from here on is captured in order: the first ring's player at
        // index 0, the second's at 1.
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // fireAlarm delivers the PendingIntent's broadcast, and idling runs the receiver and the
        // work it posts.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dentist", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // The JSON items are shown one per line, each followed by a newline.
        assertEquals("milk\nbread\n", ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString());

        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start; building the service and calling startCommand runs
        // it, and the notification it posts uses the row id as its id.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(notifications).getNotification(Integer.parseInt(id)) != null);
        Notification posted = shadowOf(notifications).getNotification(Integer.parseInt(id));
        assertEquals("Dentist", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        // Done also releases the player, leaving it in the END state, and writes COMPLETE_STATUS
        // to the row.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        ReminderData row = (ReminderData) management.getDataFromDatabase(Constant.DATA_OPERATION.SINGLE_DATA,
                Utility.getSingleRowData(id), null, Constant.WORK_TYPE.DATA_ENTRY).get(0);
        assertEquals(Constant.REMINDER_DATA.COMPLETE_STATUS, row.getCompleted());

        // The same alarm again, closed this time.
        application.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.img_close).performClick();
        assertFalse(again.isShowing());
        // The second ring's player, at index 1, ends on close as well.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void failedAlarmLetsTheDeviceSleepAndAStoredSoundThatCantBeOpenedFallsBack() throws Exception {
        String id = insert("Dentist");
        // A content URI with no media info registered, so the player cannot open it; the default
        // alarm URI is registered for the fallback.
        String gone = "content://media/external/audio/media/404";
        Utility.setRingtonePreferences(application, Constant.RINGTONEPATH, gone);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(application, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The alarm of a reminder deleted since fails, and still lets go of the wake lock
        application.sendBroadcast(new Intent(application, MyReceiver.class).putExtra(Constant.INTENT_KEYS.ALARM_ID, "999"));
        // Id 999 matches no stored row; after idling, the latest wake lock must be released.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The real reminder's alarm still shows its dialog while the unopenable sound is stored.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // From Android 8.0 the notification sounds as its channel does: the stored sound
        Robolectric.buildService(NotificationService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(notifications).getNotification(Integer.parseInt(id)) != null);
        // The channel id comes from the posted notification and is then used to fetch the channel
        // and read its sound.
        String channel = shadowOf(notifications).getNotification(Integer.parseInt(id)).getChannelId();
        assertEquals(Uri.parse(gone), notifications.getNotificationChannel(channel).getSound());

    }

    @Test
    public void bootSetsTheSyncAlarmAndBackgroundServiceSetsReminderAlarmsAgain() throws Exception {
        // The first call stores "true", which the upload test shows lets syncing proceed; the
        // second stores hour 9, where the sync alarm is expected after boot.
        management.onSavingCredentials(false, false, false, true, null, null, null, "true");
        management.onSavingCredentials(false, true, false, false, null, "9", null, null);
        String id = insert("Dentist");
        management.cancelAlarm(id);   // a reboot clears the alarms
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The boot broadcast should set the sync alarm and start BackgroundService with
        // ALARM_RESETING true.
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // getNextScheduledAlarm removes the sync alarm from the list, so the peek below can only
        // see an alarm the service sets.
        assertSyncAlarmAt(alarms.getNextScheduledAlarm(), 9);
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(Constant.INTENT_KEYS.ALARM_RESETING, false));
        Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        Intent reminder = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // The alarm set again carries the same row id.
        assertEquals(id, reminder.getStringExtra(Constant.INTENT_KEYS.ALARM_ID));
    }

    @Test
    public void uploadAlarmSendsTheRowsOnlyWhenLoggedIn() throws Exception {
        BackupServer server = BackupServer.start(0);
        // BASE_URL is a mutable static; it points at the local server for this test and is
        // restored in finally so later tests see the original.
        String baseUrl = Constant.SERVER_DATA.BASE_URL;
        Constant.SERVER_DATA.BASE_URL = server.baseUrl();
        try {
            // The text the server returns for a registration is used as the logged-in user id.
            String userId = Connection.makeRequest(server.baseUrl() + Constant.SERVER_DATA.REGISTER_USER,
                    "{\"functionality\":\"register_user\",\"fName\":\"Ann\",\"lName\":\"Lee\",\"mobile\":\"5550101\"}", "POST");
            management.onSavingCredentials(false, false, true, false, null, null, userId, null);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);   // already begun, so the next sync is tomorrow
            management.onSavingCredentials(false, true, false, false, null, String.valueOf(hour), null, null);
            insert("Dentist");
            // Takes the reminder alarm that insert scheduled off the list, so the emptiness check
            // below sees only what the upload broadcast leaves.
            alarms.getNextScheduledAlarm();
            Intent upload = new Intent(application, MyReceiver.class).putExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, true);

            application.sendBroadcast(upload);
            shadowOf(Looper.getMainLooper()).idle();
            // Before sync is switched on, the upload broadcast starts no service and schedules
            // nothing.
            assertEquals(null, shadowOf(application).getNextStartedService());
            assertTrue(alarms.getScheduledAlarms().isEmpty());

            management.onSavingCredentials(false, false, false, true, null, null, null, "true");
            application.sendBroadcast(upload);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlarmManager.ScheduledAlarm sync = alarms.getNextScheduledAlarm();
            assertSyncAlarmAt(sync, hour);
            // The rescheduled sync keeps the same hour and lies in the future.
            assertTrue(sync.triggerAtTime > System.currentTimeMillis());
            Intent started = shadowOf(application).getNextStartedService();
            assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
            // Polls the server's data for this user until the uploaded row's title appears in the
            // reply.
            String rows = "{\"functionality\":\"user_data\",\"user_id\":\"" + userId + "\"}";
            waitUntil(() -> Connection.makeRequest(Constant.SERVER_DATA.BASE_URL + Constant.SERVER_DATA.GET_USER_INFORMATION_URL, rows, "POST")
                    .contains("\"title\":\"Dentist\""));
        } finally {
            server.stop();
            Constant.SERVER_DATA.BASE_URL = baseUrl;
        }
    }

    private static void assertSyncAlarmAt(ShadowAlarmManager.ScheduledAlarm sync, int hour) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(sync.triggerAtTime);
        // Hour and minute are compared as minutes since midnight, so the alarm must fall exactly
        // on the hour: hour 9 needs 540. It must also carry UPLOADING_ALARM set to true.
        assertEquals(hour * 60, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(shadowOf(sync.operation).getSavedIntent().getBooleanExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, false));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms up to 1000 times, about ten seconds, then asserts once more so a
        // timeout fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stores a reminder for tomorrow 10:30 AM and returns its row id. */
    private String insert(String title) {
        String items = new Gson().toJson(new ArrayList<>(Arrays.asList(new ToDoList("milk"), new ToDoList("bread"))));
        // 86400000 ms is one day, so the date is tomorrow's in local time.
        management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, new ReminderData("0", title, "tag", items,
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_TYPE.REMINDER, "10:30 AM", Constant.OCCASIONS.MEETING,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)), Constant.LIST_TYPE.TO_DO_LIST,
                Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "", Constant.REMINDER_DATA.NOT_FAVOURITE), null, Constant.WORK_TYPE.DATA_ENTRY);
        // The insert's result holds only a status, so the id is read back from the first row that
        // RETRIEVE returns.
        return ((ReminderData) management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null,
                Constant.WORK_TYPE.DATA_ENTRY).get(0)).getId();
    }
}

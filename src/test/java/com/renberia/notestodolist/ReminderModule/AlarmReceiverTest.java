/*
 * Robolectric tests of AlarmReceiver. The first test schedules, repeats and cancels alarms by
 * reminder id on the shadow AlarmManager, and inspects the Intent inside each PendingIntent. The
 * second stores a reminder through Management, fires its alarm, and runs the main looper so the
 * receiver can post a notification. It then follows that notification's content intent into
 * ReminderDetailActivity. Both tests read the application and the shadow alarm manager kept in
 * fields, which are built afresh for each test instance.
 */
package com.renberia.notestodolist.ReminderModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(application.getSystemService(AlarmManager.class));

    @Test
    public void setRepeatAndCancelRegisterTheAlarmOfAnId() {
        // The reminder is one hour of wall-clock time ahead, but the expected trigger is elapsed
        // realtime plus 3,600,000 ms, so the receiver must turn the calendar delay into an
        // ELAPSED_REALTIME_WAKEUP time; the 5,000 ms margin in the assertion absorbs the time that
        // passes between the readings.
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        long soon = SystemClock.elapsedRealtime() + 3600000L;
        AlarmReceiver receiver = new AlarmReceiver();

        receiver.setAlarm(application, inAnHour, 7);
        // getNextScheduledAlarm takes the alarm off the shadow's list, so the later count sees
        // only the alarms set after this point: repeating 7 plus 8, minus the cancelled 7, leaves
        // 1.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertTrue(Math.abs(alarm.triggerAtTime - soon) < 5000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The id goes in as the int 7 and comes back as the string extra "7".
        assertEquals("7", fired.getStringExtra("Reminder_ID"));

        receiver.setRepeatAlarm(application, inAnHour, 7, AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
        receiver.setAlarm(application, inAnHour, 8);
        receiver.cancelAlarm(application, 7);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Reminder 8 still needs the boot receiver
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                application.getPackageManager().getComponentEnabledSetting(new ComponentName(application, MyReceiver.class)));
        // The alarm left is reminder 8's, so cancelAlarm matched by id rather than clearing every
        // alarm.
        assertEquals("8", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("Reminder_ID"));
    }

    @Test
    public void receivedAlarmNotifiesTheTitleAndOpensThatReminder() {
        Management management = Utility.getManagement();
        management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, new ReminderData("0", "Water plants", "tag", "[]",
                Constant.REMINDER_DATA.INCOMPLETE_STATUS, Constant.REMINDER_TYPE.STICKY_NOTE, "10:30 AM", Constant.OCCASIONS.CALL,
                "2030-01-02", Constant.LIST_TYPE.SIMPLE_NOTES, Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE, "", "",
                Constant.REMINDER_DATA.NOT_FAVOURITE), null, Constant.WORK_TYPE.DATA_ENTRY);
        // The insert passes "0", so the real id is read back from the first retrieved row, which
        // assumes this row is the only one stored.
        String id = ((ReminderData) management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null,
                Constant.WORK_TYPE.DATA_ENTRY).get(0)).getId();
        new AlarmReceiver().setAlarm(application, Calendar.getInstance(), Integer.parseInt(id));

        // The alarm was set for now, so it is already due; fireAlarm sends its broadcast, and
        // idling the main looper lets the receiver run before the notification is looked up under
        // the reminder's numeric id.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(id));
        assertEquals("Water plants", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // From Android 8.0 a notification without a created channel is dropped
        assertEquals("channel-01", application.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReminderDetailActivity.class.getName(), opens.getComponent().getClassName());
        // The content intent carries the whole ReminderData as a serializable extra, and setup()
        // creates, starts and resumes the activity so that it shows that row's title.
        assertEquals(id, ((ReminderData) opens.getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA)).getId());
        ReminderDetailActivity detail = Robolectric.buildActivity(ReminderDetailActivity.class, opens).setup().get();
        assertEquals("Water plants", ((TextView) detail.findViewById(R.id.txt_reminder_menu)).getText().toString());
    }
}

/*
 * Turns a reminder id into a wake-up alarm and, when that alarm fires, into a notification.
 * setAlarm and setRepeatAlarm register a broadcast back to this class that carries the id as the
 * Reminder_ID extra and uses the id as its request code; they also enable MyReceiver. cancelAlarm
 * removes the alarm with that request code and resets MyReceiver to its default state. onReceive
 * reads the id back, loads the reminder through Management and posts a notification whose tap
 * opens ReminderDetailActivity.
 */
package com.renberia.notestodolist.ReminderModule;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver
{
    /**
     * Every call of setAlarm, setRepeatAlarm and cancelAlarm overwrites both fields, so they hold
     * only the objects from the latest call.
     */
    AlarmManager mAlarmManager;
    PendingIntent mPendingIntent;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The id arrives as a string extra, the way setAlarm and setRepeatAlarm put it. A missing
        // or non-numeric extra makes parseInt throw.
        int rowId = Integer.parseInt(intent.getStringExtra("Reminder_ID"));



        // Loads the single row for this id; get(0) needs the result to hold at least one item.
        ReminderData reminderData = (ReminderData) new Management(context).getDataFromDatabase(Constant.DATA_OPERATION.SINGLE_DATA,
                Utility.getSingleRowData(Integer.toString(rowId)), null, Constant.WORK_TYPE.DATA_ENTRY).get(0);

        String title = reminderData.getTitle();

        Intent notificationIntent = new Intent(context, ReminderDetailActivity.class);
        notificationIntent.putExtra("Reminder_ID", Integer.toString(rowId));
        notificationIntent.putExtra(Constant.INTENT_KEYS.DETAIL_DATA, reminderData);
        // Using rowId as the request code gives each reminder its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras when one already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, rowId
                , notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
        .setSmallIcon(R.drawable.ic_alarm_on_white_24dp)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setTicker(title)
        .setContentText(title)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setOnlyAlertOnce(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //notification recall in oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel-01";
            // From Android 8.0 a notification is not shown without a registered channel, so the
            // channel is created before notify; creating an existing channel id again changes
            // nothing.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        // Notifying with rowId means a later alert for the same reminder replaces its earlier one,
        // while different reminders stay separate.
        notificationManager.notify(rowId, builder.build());
    }

    public void setAlarm (Context context, Calendar calendar, int ID){
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_ID",Integer.toString(ID));

        // FLAG_CANCEL_CURRENT drops any pending broadcast already registered for this ID, so
        // scheduling a reminder again replaces its earlier alarm.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar current = Calendar.getInstance();
        long currentTime = current.getTimeInMillis();
        long reminderTime = calendar.getTimeInMillis();
        // This turns a wall-clock delay into an elapsed-realtime trigger. With the reminder at
        // 10:00 and now 09:30, time is 1,800,000 ms and the alarm fires 30 minutes after this
        // call. A past reminder gives a negative offset, which AlarmManager treats as already due.
        long time = reminderTime - currentTime;
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
               + time, mPendingIntent);

        ComponentName receiver = new ComponentName(context, MyReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                , PackageManager.DONT_KILL_APP);
    }

    public void setRepeatAlarm (Context context,Calendar calendar, int ID, long RepeatTime){
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_ID",Integer.toString(ID));

        mPendingIntent = PendingIntent.getBroadcast(context, ID, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar current = Calendar.getInstance();
        long currentTime = current.getTimeInMillis();
        long reminderTime = calendar.getTimeInMillis();
        long time = reminderTime - currentTime;
        // The first trigger is worked out as in setAlarm; RepeatTime is the interval in
        // milliseconds between later triggers.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + time, RepeatTime, mPendingIntent);

        ComponentName receiver = new ComponentName(context, MyReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                , PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context, int ID){
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);

        // No extra is set here, yet this still matches the scheduled PendingIntent, because the
        // match compares the request code and the intent target and ignores extras.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, intent,
                0);
        mAlarmManager.cancel(mPendingIntent);

        // The boot receiver goes back to its manifest state, enabled, since other reminders may
        // still need their alarms set again after a reboot.
        ComponentName receiver = new ComponentName(context, MyReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                , PackageManager.DONT_KILL_APP);
    }
}

/*
 * Posts an alarm notification built from the string extras of the incoming intent: a title, an
 * icon key, a tagline and a numeric id. sendNotification reads a stored ringtone path and derives
 * a channel id from it. It then builds the notification with or without that sound and, on Android
 * 8.0 and later, creates a matching high-importance channel. Finally it issues the notification
 * under the given id, so a later alarm with the same id replaces the one already shown.
 */
package com.renberia.notestodolist.ServiceUtil;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

public class NotificationService extends IntentService {
    /**
     * Holds the builder for the notification being built; sendNotification assigns a new one
     * before each build.
     */
    NotificationCompat.Builder alamNotificationBuilder;
    public NotificationService() {
        super("NotificationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // ALARM_ID arrives as a string and is parsed to the notification id, so a non-numeric
        // value throws NumberFormatException before anything is posted.
        sendNotification(intent.getStringExtra(Constant.INTENT_KEYS.ALARM_TITLE),
                intent.getStringExtra(Constant.INTENT_KEYS.ALARM_IMAGE),
                intent.getStringExtra(Constant.INTENT_KEYS.ALARM_TIME),
                intent.getStringExtra(Constant.INTENT_KEYS.ALARM_TAGLINE),
                Integer.parseInt(intent.getStringExtra(Constant.INTENT_KEYS.ALARM_ID)));
    }

    /**
     * The icon argument is a key into Utility.listOfOccasions(), and the value it maps to is used
     * as the small icon resource.
     */
    private void sendNotification(String heading,String icon,String time,String description,int id) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews collapsedView = new RemoteViews(getPackageName(),R.layout.custom_notification);
        // A null or empty result sends the code down the path with no custom sound and a channel
        // that keeps the system default.
        String ringtonePath = Utility.getRingtonePreferences(getApplicationContext(),Constant.RINGTONEPATH);
        // The builders and the channel created below must use this same id, or the notification
        // has no matching channel on Android 8.0 and later. A channel keeps the sound it was
        // created with, so each stored ringtone has a channel of its own.
        String CHANNEL_ID = ringtonePath != null && ringtonePath.length() > 0 ? "channel-01:" + ringtonePath : "channel-01";

        // If building with the ringtone throws, the catch builds the same notification again
        // without a sound, still under CHANNEL_ID.
        try {
            if(ringtonePath !=null && ringtonePath.length()>0){

                alamNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(heading)
                        .setContentText(description)
                        .setSound(Uri.parse(ringtonePath))
                        .setSmallIcon(Utility.listOfOccasions().get(icon))
                        .setAutoCancel(true);

            }
            else{
                alamNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(heading)
                        .setContentText(description)
                        .setSmallIcon(Utility.listOfOccasions().get(icon))
                        .setAutoCancel(true);
            }
        }catch (Exception ex){
            alamNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(heading)
                    .setContentText(description)
                    .setSmallIcon(Utility.listOfOccasions().get(icon))
                    .setAutoCancel(true);
        }

        // Channels exist only from API 26. Creating one again with an existing id keeps that
        // channel's original sound and importance, which is why the id changes with the ringtone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the notification make sound and show as a heads-up alert.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, "Channel Name", importance);
            // From Android 8.0 the channel's sound plays, not the builder's.
            if (ringtonePath != null && ringtonePath.length() > 0) {
                mChannel.setSound(Uri.parse(ringtonePath), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Builds the notification and issues it.
        mNotificationManager.notify(id, alamNotificationBuilder.build());
    }
}

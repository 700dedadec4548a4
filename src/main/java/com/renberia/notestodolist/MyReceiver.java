/*
 * Handles three kinds of broadcast: boot completion, the daily sync alarm, and any other
 * broadcast, which is treated as a reminder alarm. On boot it may re-arm the sync alarm and starts
 * BackgroundService with the alarm-reset extra. A reminder takes a wake lock, plays a sound, loads
 * the reminder row by id, starts NotificationService and shows a system alert dialog whose buttons
 * stop that sound. A sync alarm serializes stored rows with Gson, wraps them in a JSON envelope,
 * sends them to the server and re-arms itself through setUploadingAlarm, which schedules the next
 * broadcast back to this receiver. playSound must run before the dialog is shown, because the
 * buttons stop the ringtone it stores.
 */
package com.renberia.notestodolist;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.ServiceUtil.BackgroundService;
import com.renberia.notestodolist.ServiceUtil.NotificationService;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private ImageView imageType;
    private ImageView img_close;
    /**
     * Set from the UPLOADING_ALARM extra on each non-boot broadcast. It picks the sync branch over
     * the reminder branch.
     */
    private boolean isUploadingAlarm;
    private LinearLayout layoutLocation;
    private ListView listviewDescription;
    private Management management;
    /**
     * Assigned by playSound and stopped by both dialog buttons.
     */
    private Ringtone mRingtone;
    private TextView txtDate;
    private TextView txtDistance;
    private Button txtDone;
    private TextView txtDuration;
    private TextView txtLocation;
    private TextView txtTime;
    private TextView txtTitle;
    private TextView txt_description;
    /**
     * Acquired for every non-boot broadcast, and released either at the end of onReceive or in its
     * catch block.
     */
    private PowerManager.WakeLock wl;
    /**
     * showReminderDialog appends the query result here and reads only element 0 as the reminder.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    /**
     * Checklist items parsed from the reminder's description JSON, then joined into the dialog
     * text.
     */
    private ArrayList<ToDoList> convertedData = new ArrayList<>();

    @Override
    @SuppressLint({"InvalidWakeLockTag"})
    public void onReceive(Context context, Intent intent) {
        try {
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                this.management = new Management(context);
                // The sync alarm is re-armed only when the value read with the fourth flag is
                // exactly "true". The service below starts either way.
                if (this.management.getSaveData(false, false, false, true).equals("true")) {
                    setUploadingAlarm(context);
                }
                Intent serviceIntent = new Intent(context, BackgroundService.class);
                serviceIntent.putExtra(Constant.INTENT_KEYS.ALARM_RESETING, true);
                context.startService(serviceIntent);
                return;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the work below.
            // The boot path returns before it is acquired.
            this.wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
            this.wl.acquire();
            // Without the extra the default is false, so any broadcast that is not boot or sync is
            // handled as a reminder.
            this.isUploadingAlarm = intent.getBooleanExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, false);
            if (!this.isUploadingAlarm) {
                Management management = new Management(context);
                playSound(context);
                // The ALARM_ID extra selects which stored reminder the dialog shows.
                showReminderDialog(context, intent.getStringExtra(Constant.INTENT_KEYS.ALARM_ID), management);
            } else {
                this.management = new Management(context);
                Gson gson = new Gson();
                ArrayList<Object> dataFromDatabase = this.management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null, Constant.WORK_TYPE.DATA_ENTRY);
                // With no stored rows nothing is sent, but the sync alarm is still re-armed.
                if (dataFromDatabase.size() > 0) {
                    String json = gson.toJson(dataFromDatabase);
                    // The value read with the third flag fills the envelope's user_id field. The
                    // Gson output is passed in as user_data.
                    String jsonConverter = jsonConverter(Constant.CONNECTION_REQUEST_TYPE.SYNC_DATA, this.management.getSaveData(false, false, true, false), json);
                    String saveData = this.management.getSaveData(false, false, false, true);
                    // Data is sent and the next sync is armed only when the fourth-flag value
                    // equals "true". Otherwise this sync alarm leaves no successor.
                    if (saveData.equals("true")) {
                        this.management.sendServerRequest(context, null, true, Constant.CONNECTION_REQUEST_TYPE.SYNC_DATA, jsonConverter, null, Constant.SERVER_DATA.BASE_URL + Constant.SERVER_DATA.GET_USER_INFORMATION_URL);
                        setUploadingAlarm(context);
                    }
                } else if (this.management.getSaveData(false, false, false, true).equals("true")) {
                    setUploadingAlarm(context);
                }
            }
            // Release on the normal path. The catch block below covers a failure partway through.
            this.wl.release();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the wake lock was taken still lets the device sleep.
            if (this.wl != null && this.wl.isHeld()) {
                this.wl.release();
            }
        }
    }

    private void showReminderDialog(final Context context, String alarmId, final Management management) {
        // Fetches the single row built from the alarm id. If the result is empty, the get(0) below
        // throws, and the catch in onReceive handles it.
        this.objectArrayList.addAll(management.getDataFromDatabase(Constant.DATA_OPERATION.SINGLE_DATA, Utility.getSingleRowData(alarmId), null, Constant.WORK_TYPE.DATA_ENTRY));
        // There is no activity here, so the dialog uses the application context with the system
        // alert window type. The title feature must be requested before show().
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
        View dialogView = LayoutInflater.from(context).inflate(R.layout.reminder_dialog_layout, null);
        builder.setView(dialogView);
        final AlertDialog alert = builder.create();
        alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert.setCanceledOnTouchOutside(false);
        final ReminderData reminderData = (ReminderData) this.objectArrayList.get(0);
        // NotificationService receives the title, the tagline, the formatted creation date
        // followed by the from-time, the id, and the getToDate value. That getToDate value is also
        // the key for the type icon below.
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(Constant.INTENT_KEYS.ALARM_TITLE, reminderData.getTitle());
        intent.putExtra(Constant.INTENT_KEYS.ALARM_TAGLINE, reminderData.getTagline());
        intent.putExtra(Constant.INTENT_KEYS.ALARM_TIME, Utility.convertDateIntoString(Utility.convertStringIntoDate(reminderData.getDateCreated(), false, true), false, false, true, false) + " " + reminderData.getFromDate());
        intent.putExtra(Constant.INTENT_KEYS.ALARM_IMAGE, reminderData.getToDate());
        intent.putExtra(Constant.INTENT_KEYS.ALARM_ID, reminderData.getId());
        context.startService(intent);
        // Each checklist item's text is followed by a newline. For example, items "Milk" and
        // "Eggs" give "Milk\nEggs\n", and an empty list leaves "".
        String description = "";
        this.convertedData = Utility.convertJsonIntoArray(reminderData.getDescription());
        for (int i = 0; i < this.convertedData.size(); i++) {
            description = description + this.convertedData.get(i).getDescription() + "\n";
        }
        this.txtTitle = (TextView) dialogView.findViewById(R.id.txt_title);
        this.txtDate = (TextView) dialogView.findViewById(R.id.txt_date);
        this.txtTime = (TextView) dialogView.findViewById(R.id.txt_time);
        this.imageType = (ImageView) dialogView.findViewById(R.id.image_type);
        this.img_close = (ImageView) dialogView.findViewById(R.id.img_close);
        this.txtLocation = (TextView) dialogView.findViewById(R.id.txt_location);
        this.txtDistance = (TextView) dialogView.findViewById(R.id.txt_distance);
        this.txtDuration = (TextView) dialogView.findViewById(R.id.txt_duration);
        this.layoutLocation = (LinearLayout) dialogView.findViewById(R.id.layout_location);
        this.listviewDescription = (ListView) dialogView.findViewById(R.id.listview_description);
        this.txtDone = (Button) dialogView.findViewById(R.id.btn_done);
        this.txt_description = (TextView) dialogView.findViewById(R.id.txt_description);
        // The location row is made visible only when the location is not LOCATION_NOT_AVAILABLE.
        // Otherwise it keeps its inflated visibility.
        if (!reminderData.getLocation().equals(Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE)) {
            this.layoutLocation.setVisibility(View.VISIBLE);
        }
        this.txtTitle.setText(reminderData.getTitle());
        this.txtTime.setText(reminderData.getFromDate());
        this.txtDate.setText(Utility.convertDateIntoString(Utility.convertStringIntoDate(reminderData.getDateCreated(), false, true), false, false, true, false));
        this.txtLocation.setText(reminderData.getLocation());
        this.txtDistance.setText(reminderData.getMiles());
        this.txtDuration.setText(reminderData.getDuration());
        // The map value is unboxed, so an occasion key missing from listOfOccasions throws.
        this.imageType.setImageResource(Utility.listOfOccasions().get(reminderData.getToDate()));
        this.txt_description.setText(description);
        // Done copies every field of the reminder unchanged except the status, which becomes
        // COMPLETE_STATUS. It writes that copy back with an UPDATE, then dismisses the dialog and
        // stops the sound.
        this.txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReminderData updateSingleData = Utility.updateSingleData(reminderData.getId(), reminderData.getTitle(), reminderData.getTagline(), reminderData.getDescription(), Constant.REMINDER_DATA.COMPLETE_STATUS, reminderData.getReminder(), reminderData.getFromDate(), reminderData.getToDate(), reminderData.getDateCreated(), reminderData.getType(), reminderData.getLocation(), reminderData.getMiles(), reminderData.getDuration(), reminderData.getFavourites());
                management.getDataFromDatabase(Constant.DATA_OPERATION.UPDATE, updateSingleData, null, Constant.WORK_TYPE.DATA_ENTRY);
                alert.dismiss();
                MyReceiver.this.mRingtone.stop();
            }
        });
        // Close only dismisses the dialog and stops the sound. The stored status is left
        // unchanged.
        this.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                MyReceiver.this.mRingtone.stop();
            }
        });
        alert.show();
        // Once the dialog is shown, its window is stretched to full width, with its height
        // wrapping the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = alert.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void playSound(Context context) {
        Uri ringtoneUri;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Sets the ring stream to the notification stream's maximum volume. The normal ringer
        // mode keeps the ring stream from being muted. The flag suppresses the sound and vibration
        // a volume change would make.
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, streamMaxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        // Fall back from alarm to notification to ringtone sound
        Uri fallbackUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (fallbackUri == null && (fallbackUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) == null) {
            fallbackUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        // A non-empty saved ringtone path is parsed as a URI. A null or empty value uses the
        // fallback chosen above.
        String ringtonePreferences = Utility.getRingtonePreferences(context, Constant.RINGTONEPATH);
        if (ringtonePreferences == null || ringtonePreferences.length() <= 0) {
            ringtoneUri = fallbackUri;
        } else {
            ringtoneUri = Uri.parse(ringtonePreferences);
        }
        this.mRingtone = RingtoneManager.getRingtone(context, ringtoneUri);
        // A saved sound that can no longer be opened gives no ringtone; the fallback sound rings.
        if (this.mRingtone == null) {
            this.mRingtone = RingtoneManager.getRingtone(context, fallbackUri);
        }
        this.mRingtone.play();
    }

    /**
     * Builds {"functionality": ..., "user_id": ..., "user_data": ...}. Since user_data is already
     * a JSON string, it is embedded as escaped text, not as a nested object.
     */
    private String jsonConverter(String functionality, String userId, String userData) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each key is added once to a fresh object, so accumulate stores plain values here,
            // not arrays.
            jsonObject.accumulate("functionality", functionality);
            jsonObject.accumulate("user_id", userId);
            jsonObject.accumulate("user_data", userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The full request body, including the user data, is passed to Utility.Logger before
        // returning.
        Utility.Logger("Json", json);
        return json;
    }

    // Schedules the sync alarm for the saved hour of the day
    private void setUploadingAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        // A saved value of "14" gives today at 14:00:00, and a non-numeric value throws.
        // Milliseconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.management.getSaveData(false, true, false, false)));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // An hour already past today means the next sync is tomorrow, so the alarm that just
        // fired is not set again for now.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // For example, a saved hour of 9 checked at 10:30 gives tomorrow at 09:00:00. Checked
            // at 08:00, it gives today at 09:00:00.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP fires at wall-clock time even if the device sleeps. The broadcast comes back
        // to this receiver with UPLOADING_ALARM true, so it takes the sync branch.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyReceiver.class);
        intent.putExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, true);
        // Request code 0 and the same target make each call replace the previous sync alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(context, 0, intent, 0));
    }
}

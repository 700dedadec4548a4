/*
 * Builds the settings screen and ties its controls to values stored through Management and
 * Utility: a ringtone path picked in AudioSelectionActivity, an on/off switch for scheduled
 * backup, and a seek bar that sets the backup hour. Turning the switch on first checks a saved
 * login value. If that value matches Constant.SHARED_KEYS.BACKUP_VALUE, the user is sent to
 * Register; otherwise the flag and hour are saved and a MyReceiver alarm is scheduled. Two confirm
 * dialogs build JSON requests with jsonConverter: one uploads every saved reminder and one fetches
 * the stored backup. Both are sent through Management to the same server URL, and onResponse tells
 * the replies apart by request type and inserts any fetched reminders into the database.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.InterfaceUtil.ResponseCallback;
import com.renberia.notestodolist.InterfaceUtil.SettingFragment;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.TextviewUtil.UbuntuMediumTextview;
import com.renberia.notestodolist.TextviewUtil.UbuntuRegularTextview;
import com.renberia.notestodolist.UtilityUtil.Utility;
import com.renberia.notestodolist.ads.AdIntegration;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: this activity creates the settings UI and handles its functionality: choosing the ringtone,
 * exporting saved reminders as an excel sheet, and uploading and restoring the backup
 */

public class SettingsActivity extends AdIntegration implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BubbleSeekBar.OnProgressChangedListener, SettingFragment, ResponseCallback {

    /**
     * Holds the last seek bar value as a string, the form in which onProgressChanged stores the
     * backup hour.
     */
    private String progress;
    private ImageView img_back;
    private UbuntuRegularTextview txtExport;
    private UbuntuRegularTextview txtExcelFormatDesc;
    private Switch switchBackup;
    private BubbleSeekBar seekbarHours;
    private UbuntuMediumTextview txtExportHeading;
    private UbuntuMediumTextview txtBackupHeading;
    private UbuntuRegularTextview txtBackupDesc;
    private UbuntuMediumTextview txtHoursHeading;
    private UbuntuRegularTextview txtHoursDesc;
    private UbuntuMediumTextview txtGetBackupHeading;
    private UbuntuRegularTextview txtGetBackupDesc;
    private Management management;
    private LinearLayout layoutExcel;
    private LinearLayout layoutBackup;
    private LinearLayout layoutHours;
    private LinearLayout layoutGetBackup;
    private UbuntuRegularTextview txtGetBackup;
    private TextView txtMenu;
    private TextView txt_take_backup;
    Button btn_submit;
   EditText et_ringtonepath;
   public static final String IS_NEED_RECORDER="IsNeedRecorder";
   /**
    * Set in onActivityResult from the path that AudioSelectionActivity returns; because the field
    * is static, the last picked path outlives this activity instance.
    */
   public static String mFinalRingtonePath;
   LinearLayout layout_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        layout_banner = (LinearLayout)findViewById(R.id.layout_banner);
        super.showAdd(this, layout_banner);
        initUI();    //initializing all views of UI
    }

    //method is is use to create all UI components by defining and click listener to its components
    private void initUI() {

        management = Utility.getManagement();
        // Registers this activity with Utility as its SettingFragment; onSuccessfullyLogin on that
        // interface is what reveals the restore row.
        Utility.setSettingFragment(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_ringtonepath = (EditText) findViewById(R.id.et_ringtonepath);
        txtMenu = (TextView) findViewById(R.id.txt_reminder_menu);
        txtMenu.setText(Constant.MENU_TEXT.SETTING);
        // Shows the ringtone path already saved under Constant.RINGTONEPATH, the same key that
        // btn_submit writes.
        et_ringtonepath.setText(Utility.getRingtonePreferences(getApplicationContext(), Constant.RINGTONEPATH));
        img_back = (ImageView) findViewById(R.id.img_back);
        layoutExcel = (LinearLayout) findViewById(R.id.layout_excel);
        txtExportHeading = (UbuntuMediumTextview) findViewById(R.id.txt_export_heading);
        txtExcelFormatDesc = (UbuntuRegularTextview) findViewById(R.id.txt_excel_format_desc);
        txtExport = (UbuntuRegularTextview) findViewById(R.id.txt_export);
        layoutBackup = (LinearLayout) findViewById(R.id.layout_backup);
        txtBackupHeading = (UbuntuMediumTextview) findViewById(R.id.txt_backup_heading);
        txtBackupDesc = (UbuntuRegularTextview) findViewById(R.id.txt_backup_desc);
        switchBackup = (Switch) findViewById(R.id.switch_backup);
        layoutHours = (LinearLayout) findViewById(R.id.layout_hours);
        txtHoursHeading = (UbuntuMediumTextview) findViewById(R.id.txt_hours_heading);
        txtHoursDesc = (UbuntuRegularTextview) findViewById(R.id.txt_hours_desc);
        seekbarHours = (BubbleSeekBar) findViewById(R.id.seekbar_hours);

        layoutGetBackup = (LinearLayout) findViewById(R.id.layout_get_backup);
        txtGetBackupHeading = (UbuntuMediumTextview) findViewById(R.id.txt_get_backup_heading);
        txtGetBackupDesc = (UbuntuRegularTextview) findViewById(R.id.txt_get_backup_desc);
        txtGetBackup = (UbuntuRegularTextview) findViewById(R.id.txt_get_backup);
        txt_take_backup = (TextView) findViewById(R.id.txt_take_backup);

        et_ringtonepath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingsActivity.this,AudioSelectionActivity.class);
                // Request code 8 is the one onActivityResult checks before it reads the picked
                // path.
                startActivityForResult(intent, 8);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mRingtonePath = et_ringtonepath.getText().toString();
                // An empty field saves nothing, so the stored path keeps its old value; a
                // non-empty one overwrites it and turns the text grey.
                if (mRingtonePath.length() > 0 ){
                    Utility.setRingtonePreferences(getApplicationContext(), Constant.RINGTONEPATH, mRingtonePath);
                    et_ringtonepath.setTextColor(getResources().getColor(R.color.greyColor));
                }
                else
                    Toast.makeText(SettingsActivity.this, "Select path first", Toast.LENGTH_SHORT).show();
            }
        });

        // The four boolean flags of getSaveData choose which saved value is read; the first slot
        // holds the backup on/off value written by onCheckedChanged. The switch shows on for any
        // stored value other than Constant.SHARED_KEYS.BACKUP_VALUE.
        if (!management.getSaveData(true, false, false, false).equals(Constant.SHARED_KEYS.BACKUP_VALUE)) {

            switchBackup.setChecked(true);
        } else {

            switchBackup.setChecked(false);
        }
        // The fourth slot is the login value; the restore row is made visible here only when it
        // reads "true", and otherwise only onSuccessfullyLogin shows it.
        if (management.getSaveData(false, false, false, true).equals("true")) {

            layoutGetBackup.setVisibility(View.VISIBLE);
        }
        // The second slot holds the backup hour, saved as an integer string such as "21" and
        // parsed here as 21.0f. This call and the setChecked calls above run before the listeners
        // are attached below, so restoring the saved state does not fire onCheckedChanged or
        // onProgressChanged and write it back.
        seekbarHours.setProgress(Float.parseFloat(management.getSaveData(false, true, false, false)));
        img_back.setOnClickListener(this);
        txtExport.setOnClickListener(this);
        switchBackup.setOnCheckedChangeListener(this);
        seekbarHours.setOnProgressChangedListener(this);
        txtGetBackup.setOnClickListener(this);
        txt_take_backup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v== img_back)
            onBackPressed();
        // This if is separate from the back check, and a click on img_back matches none of the
        // branches below.
        if (v == txtExport) {
            management.getPrinting(this);    //method which creates the file in sheet format which we call here
        } else if(v == txtGetBackup){
            alertBackupDialog(this);
        } else if(v == txt_take_backup){
            alertSyncDialog(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        /*
         language translation: if the switch value is switch on then condition1
         is getting executed that is if login is already done or not( if login user is true or not )
         if login is done then we set all the variables for allowing it work
         but if login is not done then we get our intent to Register Activity
        */
        if (buttonView == switchBackup) {
            if (isChecked) {
                // The fourth slot is read again here: a login value equal to BACKUP_VALUE counts
                // as not logged in.
                if (management.getSaveData(false, false, false, true).equals(Constant.SHARED_KEYS.BACKUP_VALUE)) {

                    // if user is not register/login and fly to register activity
                    Utility.Toaster(this, Constant.TOAST_MESSAGES.CREATE_ACCOUNT, Toast.LENGTH_LONG);
                    // Unchecking here fires onCheckedChanged again with false, which stores
                    // "false" as the backup flag before Register opens.
                    switchBackup.setChecked(false);
                    startActivity(new Intent(SettingsActivity.this, Register.class));

                } else {

                    //if user already register/login and then start backup process
                    management.onSavingCredentials(true, false, false, false, "true", null, null, null);
                    // Saves the current seek bar hour now, because setUploadingAlarm reads the
                    // hour back from storage rather than from the seek bar.
                    management.onSavingCredentials(false, true, false, false, null, String.valueOf(seekbarHours.getProgress()), null, null);
                    setUploadingAlarm(this, "0");
                }
            } else {
                //this else block get when switch value is off and just change backup value to false
                management.onSavingCredentials(true, false, false, false, "false", null, null, null);
            }
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

        // Called on each change, so every move of the thumb writes the hour at once; it does not
        // reschedule an alarm that is already set.
        progress = String.valueOf(i);
        management.onSavingCredentials(false, true, false, false, null, progress, null, null);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onSuccessfullyLogin() {
        // Shows the restore row once a login succeeds, matching the "true" login check in initUI.
        layoutGetBackup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String data, String connectionRequestType) {
        // USER_DATA is the reply to alertBackupDialog's request and SYNC_DATA the reply to
        // alertSyncDialog's; any other type is ignored.
        if (connectionRequestType.equals(Constant.CONNECTION_REQUEST_TYPE.USER_DATA)) {
            ArrayList<ReminderData> dataCollection = Utility.convertJsonIntoData(data);
            // Each fetched reminder is inserted as a new row through the DATA_ENTRY path; an empty
            // list inserts nothing but still shows the loaded toast.
            for (int i = 0; i < dataCollection.size(); i++){
                management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT,dataCollection.get(i),this, Constant.WORK_TYPE.DATA_ENTRY);
            }
            Utility.Toaster(this, Constant.TOAST_MESSAGES.DATA_LOADED_SUCCESSFULLY, Toast.LENGTH_SHORT);
        }else if (connectionRequestType.equals(Constant.CONNECTION_REQUEST_TYPE.SYNC_DATA)){
            Utility.Toaster(this, Constant.TOAST_MESSAGES.UPLOAD_DATA_SUCCESSFULLY, Toast.LENGTH_SHORT);
        }
    }

    //converts the request values into a json string
    private String jsonConverter(String functionality, String userId) {
        // On a fresh JSONObject, accumulate behaves like put, giving an object with just
        // "functionality" and "user_id"; the restore request sends only these two fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", functionality);
            jsonObject.accumulate("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Utility.Logger("Json", json);
        return json;
    }

    //converts the request values and the user data into a json string
    private String jsonConverter(String functionality, String userId, String jsonValue) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", functionality);
            jsonObject.accumulate("user_id", userId);
            // user_data holds the Gson output as one string value, so it arrives escaped inside
            // the outer JSON rather than as a nested array.
            jsonObject.accumulate("user_data", jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Utility.Logger("Json", json);
        Utility.extraData("Json Extra Value", jsonValue);
        return json;
    }

    //enables alarm for scheduling when to create the backup
    private void setUploadingAlarm(Context context, String requestCode) {

        Calendar calendar = Calendar.getInstance();

        // The hour is read back from storage, which onProgressChanged fills with whole numbers.
        // For example, with hour 21 at 22:10, the time 21:00:00 today has already passed, so the
        // check below moves the alarm to 21:00:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(management.getSaveData(false, true, false, false)));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // An hour already past today means the first backup is tomorrow, not at once.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, MyReceiver.class);
        intent.putExtra(Constant.INTENT_KEYS.UPLOADING_ALARM, true);

        // requestCode must be numeric. The same code and receiver give a matching PendingIntent,
        // so a new call replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(requestCode), intent, 0);
        // set schedules one alarm, not a repeating one, waking the device at the chosen time;
        // MyReceiver gets the UPLOADING_ALARM extra as true.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

    }

    //dialog which uploads the saved data to the server on confirming
    private void alertSyncDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.confirm_dialog_layout);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_description = (TextView) dialog.findViewById(R.id.txt_description);
        txt_description.setText(context.getResources().getString(R.string.sync_description));
        LinearLayout layout_cancel = (LinearLayout) dialog.findViewById(R.id.layout_cancel);
        LinearLayout layout_done = (LinearLayout) dialog.findViewById(R.id.layout_done);
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Gson gson = new Gson();
                // Retrieves every saved reminder, passing this activity and the DATA_ENTRY work
                // type just as the inserts in onResponse do.
                ArrayList<Object> userData = management.getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, SettingsActivity.this, Constant.WORK_TYPE.DATA_ENTRY);

                //only uploads when there is any saved data
                if (userData.size() > 0) {
                    String userDataJson = gson.toJson(userData);
                    // The third getSaveData slot holds the user id that is sent as user_id.
                    String json = jsonConverter(Constant.CONNECTION_REQUEST_TYPE.SYNC_DATA, management.getSaveData(false, false, true, false), userDataJson);    //calling the method to convert the data into json format
                    // Both dialogs post to the same URL; the functionality field and the SYNC_DATA
                    // request type mark this as an upload, and onResponse shows the upload toast
                    // when the reply comes back.
                    management.sendServerRequest(SettingsActivity.this, SettingsActivity.this, false, Constant.CONNECTION_REQUEST_TYPE.SYNC_DATA, json, Constant.IMPORTANT_MESSAGES.UPLOADING_BACKUP,
                            Constant.SERVER_DATA.BASE_URL + Constant.SERVER_DATA.GET_USER_INFORMATION_URL);
                } else {

                    Utility.Toaster(SettingsActivity.this, Constant.TOAST_MESSAGES.NO_DATA, Toast.LENGTH_LONG);
                }
                // The dialog is dismissed whether or not anything was sent, so an empty database
                // leaves only the NO_DATA toast.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //dialog which loads the backup from the server on confirming
    private void alertBackupDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.confirm_dialog_layout);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_description = (TextView) dialog.findViewById(R.id.txt_description);
        txt_description.setText(context.getResources().getString(R.string.backup_description));
        LinearLayout layout_cancel = (LinearLayout) dialog.findViewById(R.id.layout_cancel);
        LinearLayout layout_done = (LinearLayout) dialog.findViewById(R.id.layout_done);
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No user data is attached here; the request carries just the functionality and
                // the user id.
                String json = jsonConverter(Constant.CONNECTION_REQUEST_TYPE.USER_DATA, management.getSaveData(false, false, true, false));    //calling the method to convert the data into json format
                management.sendServerRequest(SettingsActivity.this, SettingsActivity.this, false, Constant.CONNECTION_REQUEST_TYPE.USER_DATA, json, Constant.IMPORTANT_MESSAGES.LOADING_BACKUP,
                        Constant.SERVER_DATA.BASE_URL + Constant.SERVER_DATA.GET_USER_INFORMATION_URL);
                // The dialog closes right after sending; the fetched reminders are inserted later
                // in onResponse.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*this method uses to apply my custom ringtone for applying to my alarm notification*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picker started with code 8 is handled; cancelling
        // leaves the field unchanged.
        if(resultCode == RESULT_OK && requestCode == 8 && resultCode == RESULT_OK) {
            mFinalRingtonePath = data.getStringExtra("uri");
            if(mFinalRingtonePath.length()>0){
                et_ringtonepath.setText(mFinalRingtonePath);
                et_ringtonepath.invalidate();
                // Clicking submit in code saves the new path to preferences at once, so the user
                // does not have to press it.
                btn_submit.performClick();
            }else{
                Toast.makeText(this, "No Ringtone selected", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

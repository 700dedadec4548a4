/*
 * Connects one Context to the reminder database, alarms, a spreadsheet export, server requests and
 * stored preferences. getDataFromDatabase asks QueryBuilder for SQL in the shared query list, then
 * either reads rows through QueryRunner or runs a write and reports its status. Inserting a
 * reminder-type item schedules an alarm keyed by the new row id, and deleting one cancels its
 * alarm. getPrinting reads every row and hands it to exportToExcel, which writes a spreadsheet
 * under external storage. The remaining methods send a POST request through ConnectionBuilder,
 * write or read one SharedPreferences entry, and reschedule alarms for reminders that are not yet
 * past.
 */
package com.renberia.notestodolist.ManagementUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.renberia.notestodolist.BuilderUtil.ConnectionBuilder;
import com.renberia.notestodolist.BuilderUtil.QueryBuilder;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.DatabaseUtil.DatabaseHandler;
import com.renberia.notestodolist.FontUtil.Font;
import com.renberia.notestodolist.InterfaceUtil.ResponseCallback;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.QueryUtil.QueryRunner;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class Management {
    /**
     * Every call clears this list and refills it from QueryBuilder, and only element 0 is ever
     * run, so each call overwrites the previous call's queries.
     */
    ArrayList<String> query=new ArrayList<>();
    QueryRunner queryRunner;
    Context context;
    SQLiteOpenHelper sqLiteOpenHelper;
    /**
     * Holds the status of the last write; every write path assigns it before it is read, so a
     * stale value never decides an outcome.
     */
    private boolean isRun=false;
    SharedPreferences sharedPreferences;
    /**
     * Creates the database helper and loads the private preferences file named REMINDER4U once, so
     * all methods share them.
     */
    public Management(Context context)
    {
        this.context=context;
        queryRunner=new QueryRunner();
        sqLiteOpenHelper=new DatabaseHandler(context);
        sharedPreferences=this.context
                .getSharedPreferences(Constant.SHARED_KEYS.REMINDER4U,Context.MODE_PRIVATE);
    }


    /**
     * Read operations return the rows QueryRunner yields. DELETE, UPDATE and INSERT return one
     * element: true on success or null on failure. Any other operation returns an empty list.
     * reminderData must be non-null for INSERT and DELETE, because getReminder is called on it.
     */
    public ArrayList<Object> getDataFromDatabase(Constant.DATA_OPERATION data_operation,
                                           ReminderData reminderData, ResponseCallback responseCallback,
                                                 Constant.WORK_TYPE workType)
    {
        ArrayList<Object> output=new ArrayList<>();
        query.clear();
        // A null callback marks a local call, and only this case checks the reminder time before
        // inserting.
        boolean offlineType=responseCallback==null;
        Utility.Logger("Running","Its Running");
        query.addAll(new QueryBuilder.QueryCreator()
                .setData_operation(data_operation)
                .setReminderData(reminderData)
                .setResponseCallback(responseCallback)
                .setWork_type(workType)
                .onProcess());
        if(data_operation==Constant.DATA_OPERATION.RETRIEVE||
                data_operation== Constant.DATA_OPERATION.DATE_COMPARE||
                data_operation==Constant.DATA_OPERATION.SEARCH||
                data_operation==Constant.DATA_OPERATION.SINGLE_DATA||
                data_operation== Constant.DATA_OPERATION.FIND_SPECIFIC_REMINDER||
                data_operation== Constant.DATA_OPERATION.FIND_SPECIFIC_DATE_DATA||
                data_operation== Constant.DATA_OPERATION.FAVOURITES)
        {
            // Every row from the first query is copied into output as returned.
            output.addAll(queryRunner.getAll(query.get(0),sqLiteOpenHelper));
        }else if(data_operation== Constant.DATA_OPERATION.DELETE||
                data_operation== Constant.DATA_OPERATION.UPDATE||
                data_operation== Constant.DATA_OPERATION.INSERT)
        {

            if(data_operation== Constant.DATA_OPERATION.INSERT) {
                // The past-time check only guards local inserts, so with a callback the row is
                // stored whatever its time.
                if(offlineType) {
                    if(reminderData.getReminder().equals(Constant.REMINDER_TYPE.REMINDER)) {
                        // The date and the time are joined with a single space into one timestamp
                        // string. When the check returns true, nothing is inserted and a
                        // WRONG_TIME toast is shown instead.
                        if (!Utility.checkDateIsBeforeOrNot(reminderData.getDateCreated()+ " "+ reminderData.getFromDate())) {
                            isRun = queryRunner.getStatus(query.get(0), sqLiteOpenHelper);
                        }
                        else{
                            Utility.Toaster(context, Constant.TOAST_MESSAGES.WRONG_TIME,Toast.LENGTH_SHORT);
                            isRun = false;
                        }
                    }else
                    {
                        isRun = queryRunner.getStatus(query.get(0), sqLiteOpenHelper);
                    }
                }else{
                    isRun = queryRunner.getStatus(query.get(0), sqLiteOpenHelper);
                }
            }else {
                // For DELETE of a reminder-type item, the item's id is also used to cancel its
                // alarm.
                isRun = queryRunner.getStatus(query.get(0), sqLiteOpenHelper);
                if(data_operation== Constant.DATA_OPERATION.DELETE) {
                    if(reminderData.getReminder().equals(Constant.REMINDER_TYPE.REMINDER)) {
                        cancelAlarm(reminderData.getId());
                    }
                }
            }

            if(isRun) {
                if (data_operation == Constant.DATA_OPERATION.INSERT) {
                    // The insert query is swapped for a last-inserted-id query, so the new row's
                    // id can key its alarm.
                    query.clear();
                    query.addAll(new QueryBuilder.QueryCreator()
                            .setData_operation(Constant.DATA_OPERATION.GET_LAST_INSERTED_ID)
                            .setReminderData(reminderData)
                            .setResponseCallback(responseCallback)
                            .setWork_type(workType)
                            .onProcess());
                    if (reminderData.getReminder().equals(Constant.REMINDER_TYPE.REMINDER)) {
                        // The time check is repeated, so an insert made with a callback stores the
                        // row but schedules no alarm for a time already gone.
                        if (!Utility.checkDateIsBeforeOrNot(reminderData.getDateCreated()+ " "+ reminderData.getFromDate())) {
                            // The id becomes a string alarm key, which cancelAlarm later parses
                            // back into an int request code.
                            Utility.setAlarm(context, String.valueOf(queryRunner.getLastInsertID(query.get(0),
                                    sqLiteOpenHelper)), reminderData.getDateCreated()+ " "+ reminderData.getFromDate());
                        }
                    }
                    // Runs the id query a second time, only to log the result.
                    Utility.Logger("Inserted Id",String.valueOf(queryRunner.getLastInsertID(query.get(0),
                            sqLiteOpenHelper)));
                }
                // A Boolean true marks success, and null marks failure; callers distinguish the
                // two by that element.
                output.add(true);
            }else {
                output.add(null);
            }
        }
        return output;
    }

    /**
     * Reads all rows with a RETRIEVE query and no item, then exports them. It returns the query
     * strings, not the rows. The context argument, not the stored field, drives the dialog and the
     * toast.
     */
    public ArrayList<String> getPrinting(Context context)
    {
        ArrayList<Object> output=new ArrayList<>();
        query.clear();
        query.addAll(new QueryBuilder.QueryCreator()
                .setData_operation(Constant.DATA_OPERATION.RETRIEVE)
                .setReminderData(null)
                .setWork_type(Constant.WORK_TYPE.DATA_ENTRY)
                .onProcess());

        output.addAll(queryRunner.getAll(query.get(0),sqLiteOpenHelper));
        exportToExcel(context,output);
        return query;
    }

    /*------------------------------------------------------------------------------------------------------
    * For Creating Excel File according to the DataList
    * */
    private void exportToExcel(Context context,ArrayList<Object> arrayList)
    {
        // A non-cancelable progress dialog stays up for the export and is dismissed before the
        // result toast.
        ACProgressFlower acProgressFlower = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text(Constant.IMPORTANT_MESSAGES.CREATING_FILE)
                .textTypeface(Font.proAlternative_font(context))
                .fadeColor(Color.DKGRAY).build();
        acProgressFlower.setCanceledOnTouchOutside(false);
        acProgressFlower.show();

        // The pattern gives day_month_year_hour minute_AM/PM on a 12-hour clock, with a space
        // between hour and minute. The AM/PM text follows the default locale.
        String fileName= Constant.FILENAME.REMINDER_EXCEL_FILE+"_"+new SimpleDateFormat("dd_MM_yyyy_hh mm_a").
                format(new Date());

        Utility.Logger("FileName",fileName);
        String directory_path = Environment.getExternalStorageDirectory().toString();
        // The folder sits directly under the external storage root and is created below if it is
        // missing.
        File folder = new File(directory_path +"/"+ Constant.FILENAME.REMINDER_FOLDER);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        // Set on any failure below, so the user is not told the file was created.
        boolean isCreated = true;
        try {

            /*making the directory if does not exist*/
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
            Utility.Logger("FileName",fileName);
            // createTempFile inserts random digits between the prefix and the extension, so
            // exports within the same minute get distinct files. The prefix must be at least three
            // characters long.
            File excelFile = File.createTempFile(fileName, Constant.FILENAME.FILE_EXTENSION, folder);
            WritableWorkbook workbook = Workbook.createWorkbook(excelFile, wbSettings);

            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet(Constant.FILENAME.SHEET_NAME, 0);
            try {
                // Widths are in characters for columns 0 to 13, one per header label below; the
                // description column, 3, is widest.
                sheet.setColumnView(0,10);
                sheet.setColumnView(1,30);
                sheet.setColumnView(2, 70);
                sheet.setColumnView(3, 180);
                sheet.setColumnView(4, 20);
                sheet.setColumnView(5, 20);
                sheet.setColumnView(6, 20);
                sheet.setColumnView(7, 30);
                sheet.setColumnView(8, 20);
                sheet.setColumnView(9, 20);
                sheet.setColumnView(10, 30);
                sheet.setColumnView(11, 30);
                sheet.setColumnView(12, 30);
                sheet.setColumnView(13,20);



                // Headers go in zero-based row 5, which leaves rows 0 to 4 empty.
                sheet.addCell(new Label(0, 5, Constant.REMINDER_DATA.ID_COLUMN));
                sheet.addCell(new Label(1, 5,Constant.REMINDER_DATA.TITLE_COLUMN));
                sheet.addCell(new Label(2, 5,Constant.REMINDER_DATA.TAGLINE_COLUMN));
                sheet.addCell(new Label(3, 5,Constant.REMINDER_DATA.DESCRIPTION_COLUMN));
                sheet.addCell(new Label(4, 5,Constant.REMINDER_DATA.COMPLETE_STATUS));
                sheet.addCell(new Label(5, 5,Constant.REMINDER_DATA.REMINDER_TYPE));
                sheet.addCell(new Label(6, 5,Constant.REMINDER_DATA.TYPE));
                sheet.addCell(new Label(7, 5,Constant.REMINDER_DATA.OBJECTIVE_TYPE));
                sheet.addCell(new Label(8, 5,Constant.REMINDER_DATA.DATE_CREATED));
                sheet.addCell(new Label(9, 5,Constant.REMINDER_DATA.TIME_CREATED));
                sheet.addCell(new Label(10, 5,Constant.REMINDER_DATA.LOCATION));
                sheet.addCell(new Label(11, 5,Constant.REMINDER_DATA.MILES));
                sheet.addCell(new Label(12, 5,Constant.REMINDER_DATA.DURATION));
                sheet.addCell(new Label(13, 5,Constant.REMINDER_DATA.FAVOURITE));

                int count=0;

                for(int i=0;i<arrayList.size();i++) {
                    // Item i lands directly below the header, in row 6+i; for example, the first
                    // item goes to row 6 and the third to row 8.
                    count=5+i+1;
                    // Each element must be a ReminderData, or the cast throws ClassCastException,
                    // which no handler here catches.
                    ReminderData allData = (ReminderData) arrayList.get(i);
                    sheet.addCell(new Label(0, count, allData.getId()));
                    sheet.addCell(new Label(1, count, allData.getTitle()));
                    sheet.addCell(new Label(2, count, allData.getTagline()));
                    sheet.addCell(new Label(3, count, allData.getDescription()));
                    sheet.addCell(new Label(4, count, allData.getCompleted()));
                    sheet.addCell(new Label(5, count, allData.getReminder()));
                    sheet.addCell(new Label(6, count, allData.getType()));
                    sheet.addCell(new Label(7, count, allData.getToDate()));
                    sheet.addCell(new Label(8, count, allData.getDateCreated()));
                    sheet.addCell(new Label(9, count, allData.getFromDate()));
                    sheet.addCell(new Label(10, count, allData.getLocation()));
                    sheet.addCell(new Label(11, count, allData.getMiles()));
                    sheet.addCell(new Label(12, count, allData.getDuration()));
                    sheet.addCell(new Label(13, count, allData.getFavourites()));

                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
                isCreated = false;
            } catch (WriteException e) {
                e.printStackTrace();
                isCreated = false;
            }
            // If a cell write throws, filling stops, but the partial workbook is still written and
            // closed here. Write must come before close, and close runs even if write throws.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    isCreated = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            isCreated = false;
        }
        // Reached after success and after any caught failure, so the dialog does not outlive the
        // export in those cases.
        if(acProgressFlower.isShowing())
        {
            acProgressFlower.dismiss();
        }
        Utility.Toaster(context, isCreated ? Constant.TOAST_MESSAGES.FILED_CREATED_SUCCESSFULLY : Constant.TOAST_MESSAGES.FILE_NOT_CREATED,Toast.LENGTH_SHORT);
    }




    /**
     * Always sends a POST; requestType becomes the request objective and loadingType is passed on
     * to onCreate. It returns true unconditionally, without reflecting the request's outcome.
     */
    public boolean sendServerRequest(Context context, ResponseCallback responseCallback, boolean loadingType,
                                     String requestType, String data, String loadingMessage, String url)
    {
        new ConnectionBuilder.InitConnection()
                .setContext(context)
                .setResponseCallback(responseCallback)
                .setUrl(url)
                .setLoadingMessage(loadingMessage)
                .setRequestObjective(requestType)
                .setRequestType(Constant.CONNECTION_REQUEST_TYPE.POST)
                .setData(data)
                .onCreate(loadingType);
        return true;
    }


    /*-------------------------------------------------------------------------------------------------
    * Handling Saving Credentials from SharedPreference
    * */
    public void onSavingCredentials(boolean backUp, boolean hourlyInteval, boolean userId, boolean login,
                                    String backUpValue, String hourlyIntevalValue, String userIdValue, String loginValue)
    {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        if(backUp)
        {
            editor.putString(Constant.SHARED_KEYS.BACK_UP,backUpValue);
        }else if(hourlyInteval)
        {
            editor.putString(Constant.SHARED_KEYS.HOURLY_INTERVAL,hourlyIntevalValue);
        }else if(userId)
        {
            editor.putString(Constant.SHARED_KEYS.USER_ID,userIdValue);
        }else if(login)
        {
            editor.putString(Constant.SHARED_KEYS.LOGIN,loginValue);
        }
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }
    /*------------------------------------------------------------------------------------------------
    * Handling Getting Credentials from Shared Preference
    * */
    public String getSaveData(boolean backUp, boolean hourlyInteval, boolean userId, boolean login)
    {
        if(backUp) {
            return sharedPreferences.getString(Constant.SHARED_KEYS.BACK_UP,"false");
        }
        if(hourlyInteval) {
            return sharedPreferences.getString(Constant.SHARED_KEYS.HOURLY_INTERVAL,"24");
        }
        if(userId)
        {
            return sharedPreferences.getString(Constant.SHARED_KEYS.USER_ID,"0");
        }if(login) {
            return sharedPreferences.getString(Constant.SHARED_KEYS.LOGIN, "false");
        }
            return null;
    }


    /**
     * Rereads every row through the local RETRIEVE path and sets an alarm for each reminder-type
     * item whose date and time are not yet past. Each alarm is keyed by the item's stored id,
     * matching how inserts schedule alarms.
     */
    public void restartAlarmOnBoot()
    {
        // A null item and a null callback are enough here, because RETRIEVE never touches
        // reminderData in getDataFromDatabase.
        ArrayList<Object>dataFromDatabase=getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE,null,
                null,Constant.WORK_TYPE.DATA_ENTRY);
        for(int i=0;i<dataFromDatabase.size();i++)
        {
            ReminderData reminderData=(ReminderData) dataFromDatabase.get(i);
            if(reminderData.getReminder().equals(Constant.REMINDER_TYPE.REMINDER)) {
                if (!Utility.checkDateIsBeforeOrNot(reminderData.getDateCreated() + " " + reminderData.getFromDate())) {
                    Utility.setAlarm(context, reminderData.getId(),
                            reminderData.getDateCreated() + " " + reminderData.getFromDate());
                }
            }
        }
    }
    /**
     * Rebuilds a broadcast PendingIntent for MyReceiver with the id as its request code, and
     * AlarmManager cancels any alarm whose PendingIntent matches it. The id must be a numeric
     * string, or parseInt throws NumberFormatException.
     */
    public void cancelAlarm(String id)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent= new Intent(context, MyReceiver.class);
        PendingIntent pending_intent = PendingIntent.getBroadcast(context, Integer.
                parseInt(id), alarmIntent, 0);
        alarmManager.cancel(pending_intent);
    }

}

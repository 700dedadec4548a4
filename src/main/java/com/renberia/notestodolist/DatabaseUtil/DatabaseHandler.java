/*
 * Opens the app's SQLite database under a fixed name and version and defines its one reminder
 * table, whose column names come from Constant.REMINDER_DATA and are all stored as TEXT apart from
 * the integer key. The platform helper calls onCreate when the database file is first made and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. The upgrade path drops the
 * table and builds it again empty, so the rows held before the version change are not kept.
 */
package com.renberia.notestodolist.DatabaseUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renberia.notestodolist.ConstantUtil.Constant;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes the platform run onUpgrade on devices that already hold the
     * database at a lower version.
     */
    private static final int DATABASE_VERSION = 2;
    private static String DATABASE_NAME = "Reminder4u";

//   TABLE CREATION PART !!
    String CREATE_REMINDER_TABLE = "CREATE TABLE " + Constant.REMINDER_DATA.TABLE_NAME + "("
            + Constant.REMINDER_DATA.ID_COLUMN + " INTEGER PRIMARY KEY,"
            + Constant.REMINDER_DATA.TITLE_COLUMN + " TEXT,"
            + Constant.REMINDER_DATA.TAGLINE_COLUMN + " TEXT,"
            + Constant.REMINDER_DATA.DESCRIPTION_COLUMN + " TEXT,"
            + Constant.REMINDER_DATA.COMPLETED + " TEXT,"
            + Constant.REMINDER_DATA.REMINDER + " TEXT,"
            + Constant.REMINDER_DATA.FROM_DATE + " TEXT ,"
            + Constant.REMINDER_DATA.TO_DATE + " TEXT ,"
            + Constant.REMINDER_DATA.DATE_CREATED + " Text ,"
            + Constant.REMINDER_DATA.TYPE + " TEXT ,"
            + Constant.REMINDER_DATA.LOCATION + " TEXT ,"
            + Constant.REMINDER_DATA.MILES + " TEXT ,"
            +Constant.REMINDER_DATA.DURATION+" TEXT ,"
            + Constant.REMINDER_DATA.FAVOURITE + " TEXT )";



    public DatabaseHandler(Context context)
    {
        // A null cursor factory means queries get the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only once per database file, when it does not yet exist.
        db.execSQL(CREATE_REMINDER_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The drop must come first because the CREATE TABLE statement has no IF NOT EXISTS clause
        // and would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + Constant.REMINDER_DATA.TABLE_NAME);

        onCreate(db);
    }


}

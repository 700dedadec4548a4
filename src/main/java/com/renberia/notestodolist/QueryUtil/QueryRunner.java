/*
 * Offers three ways to run SQL on the helper's writable database: a SELECT that maps rows to
 * ReminderData, a statement reported as true or false, and a single-long query for
 * last_insert_rowid().
 */
package com.renberia.notestodolist.QueryUtil;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

/**
 * Runs the SQL that QueryBuilder makes on the helper's database.
 */
public class QueryRunner {

    /**
     * Returns every row of a SELECT as ReminderData, columns read by their names.
     */
    public ArrayList<ReminderData> getAll(String sql, SQLiteOpenHelper sqLiteOpenHelper) {
        ArrayList<ReminderData> rows = new ArrayList<>();
        // rawQuery gets no bind arguments, so the SQL must already hold every value.
        // getWritableDatabase opens the database, or creates it on first use.
        Cursor cursor = sqLiteOpenHelper.getWritableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // Every column is read as text by its name, so column order in the SELECT does not
                // matter. A missing column makes getColumnIndexOrThrow throw
                // IllegalArgumentException.
                rows.add(new ReminderData(column(cursor, Constant.REMINDER_DATA.ID_COLUMN),
                        column(cursor, Constant.REMINDER_DATA.TITLE_COLUMN),
                        column(cursor, Constant.REMINDER_DATA.TAGLINE_COLUMN),
                        column(cursor, Constant.REMINDER_DATA.DESCRIPTION_COLUMN),
                        column(cursor, Constant.REMINDER_DATA.COMPLETED),
                        column(cursor, Constant.REMINDER_DATA.REMINDER),
                        column(cursor, Constant.REMINDER_DATA.FROM_DATE),
                        column(cursor, Constant.REMINDER_DATA.TO_DATE),
                        column(cursor, Constant.REMINDER_DATA.DATE_CREATED),
                        column(cursor, Constant.REMINDER_DATA.TYPE),
                        column(cursor, Constant.REMINDER_DATA.LOCATION),
                        column(cursor, Constant.REMINDER_DATA.MILES),
                        column(cursor, Constant.REMINDER_DATA.DURATION),
                        column(cursor, Constant.REMINDER_DATA.FAVOURITE)));
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws partway
            // through.
            cursor.close();
        }
        return rows;
    }

    /**
     * True when the statement ran, false when SQLite refused it.
     */
    public boolean getStatus(String sql, SQLiteOpenHelper sqLiteOpenHelper) {
        try {
            // execSQL runs a single statement and returns nothing. Any
            // android.database.SQLException, including SQLiteException, is logged and reported as
            // false.
            sqLiteOpenHelper.getWritableDatabase().execSQL(sql);
            return true;
        } catch (SQLException e) {
            Utility.Logger("Query refused", e.getMessage());
            return false;
        }
    }

    /**
     * Runs the last_insert_rowid() query on the connection that made the insert.
     */
    public long getLastInsertID(String sql, SQLiteOpenHelper sqLiteOpenHelper) {
        // last_insert_rowid() is kept per connection. The helper returns its same database here,
        // so this must follow the insert on the same helper. simpleQueryForLong reads the first
        // column of the first row.
        SQLiteStatement statement = sqLiteOpenHelper.getWritableDatabase().compileStatement(sql);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    private String column(Cursor cursor, String name) {
        // getString returns null for an SQL NULL value.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}

/*
 * Builds the SQL text for each operation the SqlQueries interface defines on the reminder table,
 * taking table and column names from Constant.REMINDER_DATA. Each method returns a template, not a
 * finished statement. Every %s marks a slot the caller fills, in the order the slots appear. The
 * template adds no quotes around the slots, so any quoting must be in the substituted text. The
 * constructor only logs.
 */
package com.renberia.notestodolist.QueryUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.InterfaceUtil.SqlQueries;
import com.renberia.notestodolist.UtilityUtil.Utility;

public class ReminderDataQuery implements SqlQueries {
    public ReminderDataQuery() {
        Utility.Logger(Constant.REMINDER_DATA.TAG,"Constructor Working");
    }

    @Override
    public String retrieving() {
        return "SELECT * FROM " + Constant.REMINDER_DATA.TABLE_NAME;
    }

    @Override
    public String update() {
        // Eleven SET slots and then the id slot make twelve values in all; REMINDER and
        // DATE_CREATED are not among the columns this statement sets.
        return "UPDATE "+ Constant.REMINDER_DATA.TABLE_NAME+" SET "
                + Constant.REMINDER_DATA.TITLE_COLUMN +"=%s,"
                + Constant.REMINDER_DATA.TAGLINE_COLUMN +"=%s,"
                + Constant.REMINDER_DATA.DESCRIPTION_COLUMN +"=%s,"
                + Constant.REMINDER_DATA.COMPLETED +"=%s,"
                + Constant.REMINDER_DATA.FROM_DATE +"=%s,"
                + Constant.REMINDER_DATA.TO_DATE +"=%s,"
                + Constant.REMINDER_DATA.TYPE +"=%s,"
                + Constant.REMINDER_DATA.LOCATION +"=%s,"
                + Constant.REMINDER_DATA.MILES + "=%s," +
                Constant.REMINDER_DATA.DURATION + "=%s," +
                Constant.REMINDER_DATA.FAVOURITE + "=%s" +
                " WHERE " + Constant.REMINDER_DATA.ID_COLUMN + "=%s";
    }

    @Override
    public String insert() {
        // Thirteen columns and thirteen slots are matched by position, so adding a column means
        // adding a %s at the same place in the VALUES list.
        return "INSERT INTO "+ Constant.REMINDER_DATA.TABLE_NAME +"("
                + Constant.REMINDER_DATA.TITLE_COLUMN + ","
                + Constant.REMINDER_DATA.TAGLINE_COLUMN + ","
                + Constant.REMINDER_DATA.DESCRIPTION_COLUMN + ","
                + Constant.REMINDER_DATA.COMPLETED + ","
                + Constant.REMINDER_DATA.FROM_DATE + ","
                + Constant.REMINDER_DATA.TO_DATE + ","
                + Constant.REMINDER_DATA.TYPE + ","
                + Constant.REMINDER_DATA.REMINDER + ","
                + Constant.REMINDER_DATA.LOCATION + ","
                + Constant.REMINDER_DATA.MILES + "," +
                Constant.REMINDER_DATA.DURATION + "," +
                Constant.REMINDER_DATA.DATE_CREATED + "," +
                Constant.REMINDER_DATA.FAVOURITE + ")"


                +" VALUES (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)";
    }

    @Override
    public String delete() {
        return "DELETE FROM " + Constant.REMINDER_DATA.TABLE_NAME + " WHERE " + Constant.REMINDER_DATA.ID_COLUMN + "=%s";
    }

    @Override
    public String retrieveSingleItem() {
        return "SELECT * FROM "+Constant.REMINDER_DATA.TABLE_NAME+" WHERE "+ Constant.REMINDER_DATA.ID_COLUMN +"=%s";
    }

    @Override
    public String searchFromData() {
        // LIKE matches by pattern only if the substituted text carries its own wildcards.
        return "SELECT * FROM "+Constant.REMINDER_DATA.TABLE_NAME+" WHERE "+Constant.REMINDER_DATA.TITLE_COLUMN+" LIKE %s";
    }

    @Override
    public String dataBetweenTwoDate() {
        // Three slots in order: the reminder value, then the start and end of the range. BETWEEN
        // includes both ends, and rows come back with the oldest DATE_CREATED first.
        return "SELECT * FROM " + Constant.REMINDER_DATA.TABLE_NAME + " WHERE " + Constant.REMINDER_DATA.REMINDER + " = %s" + " AND " + "" + Constant.REMINDER_DATA.DATE_CREATED + " BETWEEN " + "" + " %s AND %s " + "  ORDER BY " + Constant.REMINDER_DATA.DATE_CREATED + " ASC";
    }

    @Override
    public String retrieveSpecificReminderType() {
        return "SELECT * FROM "+Constant.REMINDER_DATA.TABLE_NAME+ " WHERE "+ Constant.REMINDER_DATA.REMINDER+"=%s";
    }

    @Override
    public String retrieveSpecificData() {
        return "SELECT * FROM "+ Constant.REMINDER_DATA.TABLE_NAME +" WHERE "
                + Constant.REMINDER_DATA.DATE_CREATED + " = %s";
    }

    @Override
    public String retrieveFavourite() {
        return "SELECT * FROM "+Constant.REMINDER_DATA.TABLE_NAME+" WHERE "+Constant.REMINDER_DATA.FAVOURITE+" = %s" ;
    }

    @Override
    public String getLAstInsertedId() {
        // In SQLite, last_insert_rowid() gives the rowid of the most recent insert on the same
        // connection, so it must run on the connection that did the insert.
        return "Select last_insert_rowid()";
    }

}

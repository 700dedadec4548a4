/*
 * Turns a work type, a data operation and a ReminderData into a list of SQL strings. QueryCreator
 * gathers these through chained setters, then onProcess asks an AbstractFactory, set up for the
 * work type, for either a query template or printing data. For data entry it picks one template by
 * operation, fills its placeholders with values passed through DatabaseUtils.sqlEscapeString, and
 * returns a list holding that single query. For printing it returns every string the printing part
 * supplies; any other work type yields an empty list.
 */
package com.renberia.notestodolist.BuilderUtil;

import android.database.DatabaseUtils;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.FactoryUtil.AbstractFactory;
import com.renberia.notestodolist.InterfaceUtil.ResponseCallback;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public class QueryBuilder {

    public static class QueryCreator {

        Constant.DATA_OPERATION data_operation;
        Constant.WORK_TYPE work_type;
        ReminderData reminderData;
        ResponseCallback responseCallback;


        public QueryCreator setData_operation(Constant.DATA_OPERATION data_operation) {
            this.data_operation = data_operation;
            return this;

        }

        public QueryCreator setReminderData(ReminderData reminderData) {
            this.reminderData = reminderData;
            return this;
        }

        public QueryCreator setResponseCallback(ResponseCallback responseCallback) {
            this.responseCallback = responseCallback;
            return this;

        }

        public QueryCreator setWork_type(Constant.WORK_TYPE work_type) {
            this.work_type = work_type;
            return this;
        }

        /**
         * Set work_type before calling; for data entry also set data_operation and, for most
         * operations, reminderData, since those branches read its fields.
         */
        public ArrayList<String> onProcess() {

            ArrayList<String> queries = new ArrayList<>();
            AbstractFactory abstractFactory = new AbstractFactory();
            // The factory is given the work type here, before getQuery or getPrinting is used
            // below.
            abstractFactory.getAbstractFactory(this.work_type);

            if (work_type == Constant.WORK_TYPE.DATA_ENTRY) {
                // Stays null if the operation matches no branch; null is then logged and added to
                // the list.
                String query = null;
                if (this.data_operation == Constant.DATA_OPERATION.INSERT) {

                    // sqlEscapeString wraps each value in single quotes and doubles any quote
                    // inside, so O'Neil becomes 'O''Neil' and each filled value arrives already
                    // quoted. The thirteen values must follow the order of the insert template's
                    // placeholders.
                    query = String.format(abstractFactory.getQuery().insert(), DatabaseUtils.sqlEscapeString(this.reminderData.getTitle()), DatabaseUtils.sqlEscapeString(this.reminderData.getTagline()), DatabaseUtils.sqlEscapeString(this.reminderData.getDescription()), DatabaseUtils.sqlEscapeString(this.reminderData.getCompleted()), DatabaseUtils.sqlEscapeString(this.reminderData.getFromDate()), DatabaseUtils.sqlEscapeString(this.reminderData.getToDate()), DatabaseUtils.sqlEscapeString(this.reminderData.getType()), DatabaseUtils.sqlEscapeString(this.reminderData.getReminder()), DatabaseUtils.sqlEscapeString(this.reminderData.getLocation()), DatabaseUtils.sqlEscapeString(this.reminderData.getMiles()), DatabaseUtils.sqlEscapeString(this.reminderData.getDuration()), DatabaseUtils.sqlEscapeString(this.reminderData.getDateCreated()), DatabaseUtils.sqlEscapeString(this.reminderData.getFavourites()));

                } else if (this.data_operation == Constant.DATA_OPERATION.RETRIEVE) {

                    // Retrieving all rows needs no values, so the template is used as it is.
                    query = abstractFactory.getQuery().retrieving();
                } else if (this.data_operation == Constant.DATA_OPERATION.UPDATE) {

                    // Unlike insert, this leaves out reminder and dateCreated and appends the id
                    // last, twelve values in all, in the order of the update template's
                    // placeholders.
                    query = String.format(abstractFactory.getQuery().update(), DatabaseUtils.sqlEscapeString(this.reminderData.getTitle()), DatabaseUtils.sqlEscapeString(this.reminderData.getTagline()), DatabaseUtils.sqlEscapeString(this.reminderData.getDescription()), DatabaseUtils.sqlEscapeString(this.reminderData.getCompleted()), DatabaseUtils.sqlEscapeString(this.reminderData.getFromDate()), DatabaseUtils.sqlEscapeString(this.reminderData.getToDate()), DatabaseUtils.sqlEscapeString(this.reminderData.getType()), DatabaseUtils.sqlEscapeString(this.reminderData.getLocation()), DatabaseUtils.sqlEscapeString(this.reminderData.getMiles()), DatabaseUtils.sqlEscapeString(this.reminderData.getDuration()), DatabaseUtils.sqlEscapeString(this.reminderData.getFavourites()),
                            DatabaseUtils.sqlEscapeString(this.reminderData.getId()));
                } else if (this.data_operation == Constant.DATA_OPERATION.DELETE) {

                    query = String.format(abstractFactory.getQuery().delete(), DatabaseUtils.sqlEscapeString(this.reminderData.getId()));
                } else if (this.data_operation == Constant.DATA_OPERATION.SINGLE_DATA) {

                    query = String.format(abstractFactory.getQuery().retrieveSingleItem(), DatabaseUtils.sqlEscapeString(this.reminderData.getId()));
                } else if (this.data_operation == Constant.DATA_OPERATION.SEARCH) {

                    // Percent signs are added before escaping so the title matches anywhere in the
                    // stored text: milk becomes '%milk%'.
                    query = String.format(abstractFactory.getQuery().searchFromData(), DatabaseUtils.sqlEscapeString("%" + this.reminderData.getTitle() + "%"));
                } else if (this.data_operation == Constant.DATA_OPERATION.DATE_COMPARE) {

                    // Three values fill the template: the reminder type, then dateCreated and
                    // secondDate as the two bounding dates.
                    query = String.format(abstractFactory.getQuery().dataBetweenTwoDate(), DatabaseUtils.sqlEscapeString(this.reminderData.getReminder()), DatabaseUtils.sqlEscapeString(this.reminderData.getDateCreated()), DatabaseUtils.sqlEscapeString(this.reminderData.getSecondDate()));

                } else if (this.data_operation == Constant.DATA_OPERATION.FIND_SPECIFIC_REMINDER) {

                    query = String.format(abstractFactory.getQuery().retrieveSpecificReminderType(), DatabaseUtils.sqlEscapeString(this.reminderData.getReminder()));
                } else if (this.data_operation == Constant.DATA_OPERATION.FIND_SPECIFIC_DATE_DATA) {

                    query = String.format(abstractFactory.getQuery().retrieveSpecificData(), DatabaseUtils.sqlEscapeString(this.reminderData.getDateCreated()));
                } else if (this.data_operation == Constant.DATA_OPERATION.GET_LAST_INSERTED_ID) {

                    // Takes no values, so the template is used as it is.
                    query = abstractFactory.getQuery().getLAstInsertedId();

                } else if (this.data_operation == Constant.DATA_OPERATION.FAVOURITES) {

                    query = String.format(abstractFactory.getQuery().retrieveFavourite(), DatabaseUtils.sqlEscapeString(this.reminderData.getFavourites()));
                }

                Utility.Logger("Query " + this.getClass().getName(), query);
                queries.add(query);


            } else if (work_type == Constant.WORK_TYPE.PRINTING) {
                // Printing adds every string the factory supplies instead of a single query.
                queries.addAll(abstractFactory.getPrinting().getPrintingData());
            }

            return queries;
        }

    }
}

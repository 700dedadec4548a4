/*
 * Supplies SQL statement strings, one method per operation: insert, update, delete, several
 * retrieval variants, search and last inserted id.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface SqlQueries {
    String insert();
    String update();
    String retrieving();
    String delete();
    String searchFromData();
    String retrieveFavourite();
    String dataBetweenTwoDate();
    String getLAstInsertedId();
    String retrieveSingleItem();
    String retrieveSpecificData();
    String retrieveSpecificReminderType();
}

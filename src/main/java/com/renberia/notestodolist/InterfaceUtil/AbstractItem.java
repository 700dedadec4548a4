/*
 * Pairs an item's SQL query source with its printing data source.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface AbstractItem {
    SqlQueries getQuery();
    Printing getPrinting();
}

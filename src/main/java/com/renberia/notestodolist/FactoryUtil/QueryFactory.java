/*
 * Creates a new ReminderDataQuery on each call and returns it only as the SqlQueries interface.
 */
package com.renberia.notestodolist.FactoryUtil;

import com.renberia.notestodolist.InterfaceUtil.SqlQueries;
import com.renberia.notestodolist.QueryUtil.ReminderDataQuery;

/**
 *
 * Factory for query  object
 */
public class QueryFactory {
  public static SqlQueries getQuery() {
    return new ReminderDataQuery();
  }
}

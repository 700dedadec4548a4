/*
 * Hands out a query object or a printing object depending on the work type given to
 * getAbstractFactory, which returns the same instance for chaining. The chosen object sits in a
 * static field shared by all instances, and getQuery or getPrinting returns null until the
 * matching work type has been requested.
 */
package com.renberia.notestodolist.FactoryUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.InterfaceUtil.AbstractItem;
import com.renberia.notestodolist.InterfaceUtil.Printing;
import com.renberia.notestodolist.InterfaceUtil.SqlQueries;

/**
 *
 *Factory that provides query or printing objects by work type
 */

public class AbstractFactory implements AbstractItem {

  static SqlQueries sqlQueries;
  static Printing printing;
  public AbstractFactory getAbstractFactory(Constant.WORK_TYPE work_type) {

    // Each request makes a new object and replaces the shared one; any other work type leaves both
    // fields unchanged.
    if (work_type == Constant.WORK_TYPE.DATA_ENTRY) {
      sqlQueries = QueryFactory.getQuery();
    } else if (work_type == Constant.WORK_TYPE.PRINTING) {
      printing = PrintingFactory.getPrinting();
    }

    return this;
  }

  @Override
  public SqlQueries getQuery() {
    return sqlQueries;
  }

  @Override
  public Printing getPrinting() {
    return printing;
  }

}

/*
 * Creates a new PrintingData on each call and returns it only as the Printing interface.
 */
package com.renberia.notestodolist.FactoryUtil;

import com.renberia.notestodolist.InterfaceUtil.Printing;
import com.renberia.notestodolist.PrintingUtil.PrintingData;

/**
 *
 * Factory for object of printing
 */
public class PrintingFactory {
  public static Printing getPrinting() {
    return new PrintingData();
  }
}

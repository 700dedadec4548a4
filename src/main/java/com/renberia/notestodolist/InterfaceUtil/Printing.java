/*
 * Supplies a list of strings to be used as printing data.
 */
package com.renberia.notestodolist.InterfaceUtil;

import java.util.ArrayList;

public interface Printing {
    ArrayList<String> getPrintingData();
}

/*
 * Supplies printable content through the Printing interface: the constructor only logs, and
 * getPrintingData builds a new one-item list on every call.
 */
package com.renberia.notestodolist.PrintingUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.InterfaceUtil.Printing;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public class PrintingData implements Printing {

    public PrintingData( ) {
        Utility.Logger(Constant.REMINDER_DATA.TAG, "Printing Working");
    }

    @Override
    public ArrayList<String> getPrintingData() {
        ArrayList<String> dataString = new ArrayList<String>();
        dataString.add("Testing");
        return dataString;
    }
}

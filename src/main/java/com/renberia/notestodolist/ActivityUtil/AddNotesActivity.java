package com.renberia.notestodolist.ActivityUtil;

import android.os.Bundle;

import com.renberia.notestodolist.ConstantUtil.Constant;

/**
 * The add form of AddRemindersActivity, saving a sticky note that needs no date or time.
 */
public class AddNotesActivity extends AddRemindersActivity {

    /**
     * Tells ScanNumActivity which key to answer under; the reminder form's scanner clears it.
     */
    public static boolean isNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reminderType = Constant.REMINDER_TYPE.STICKY_NOTE;
        onSelectionOfItem(reminderType, null, null, true, false, false);
    }
}

package com.renberia.notestodolist.ActivityUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renberia.notestodolist.AdapterUtil.ToDoListAdapter;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.EditTextUtil.UbuntuMediumEditText;
import com.renberia.notestodolist.EditTextUtil.UbuntuRegularEditText;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;
import com.renberia.notestodolist.ads.AdIntegration;

import java.util.ArrayList;

public class ReminderDetailActivity extends AdIntegration implements View.OnClickListener {

    private ImageView img_back, img_edit, img_cancel;
    private TextView txt_reminder_menu;
    private UbuntuMediumEditText editTitle;
    private UbuntuRegularEditText editTagline;
    private ListView listviewDescription;
    private ToDoListAdapter toDoListAdapter;
    private ArrayList<ToDoList> toDoListArray = new ArrayList<>();
    private ArrayList<ToDoList> convertedData = new ArrayList<>();
    private ReminderData reminderData, updatedReminderData;
    private ImageView imgAddTodo;
    // 1 after the first tap on edit (editing), 2 after the second tap (save)
    private int editCount = 0;
    private Gson gson;
    private boolean isEdited = false;
    private Boolean isEditable;
    private Management management;
    private int bullet_icon;
    LinearLayout layout_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_detail);
        layout_banner = findViewById(R.id.layout_banner);
        // layout_banner has to be looked up before the base class is asked to fill it with an ad.
        super.showAdd(ReminderDetailActivity.this, layout_banner);
        initUI();
    }

    private void initUI() {
        management = Utility.getManagement();
        // Defaults to true when no permission extra is present.
        isEditable = getIntent().getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, true);
        // The reminder extra is required: it is used straight away for the header and all the
        // fields below.
        reminderData = (ReminderData) getIntent().getSerializableExtra(Constant.INTENT_KEYS.DETAIL_DATA);
        txt_reminder_menu = findViewById(R.id.txt_reminder_menu);
        txt_reminder_menu.setText(reminderData.getTitle());
        img_back = findViewById(R.id.img_back);
        img_edit = findViewById(R.id.img_edit);
        img_cancel = findViewById(R.id.img_cancel);
        // The edit icon is made visible only when editing is allowed; otherwise it keeps the
        // visibility the layout gives it.
        if (isEditable) {
            img_edit.setVisibility(View.VISIBLE);
        }
        editTitle = findViewById(R.id.edit_title);
        editTagline = findViewById(R.id.edit_tagline);
        imgAddTodo = findViewById(R.id.img_add_todo);
        gson = new Gson();
        // The title field shows fromDate, then dateCreated parsed and reformatted by Utility; the
        // boolean flags choose the formats inside those helpers.
        editTitle.setText(reminderData.getFromDate() + " , " + Utility.convertDateIntoString(Utility.convertStringIntoDate(reminderData.getDateCreated(), false, true), false, false, true, false));
        editTagline.setText(reminderData.getTagline());

        bullet_icon = reminderData.getType().equals(Constant.LIST_TYPE.TO_DO_LIST) ? 0 : 2;
        convertedData = Utility.convertJsonIntoArray(reminderData.getDescription());
        // Each row is rebuilt from only the decoded description text and starts out not editable.
        for (int i = 0; i < convertedData.size(); i++) {
            toDoListArray.add(new ToDoList(bullet_icon, convertedData.get(i).getDescription(), false));
        }
        listviewDescription = findViewById(R.id.listview_description);
        toDoListAdapter = new ToDoListAdapter(ReminderDetailActivity.this, toDoListArray);
        listviewDescription.setAdapter(toDoListAdapter);
        img_back.setOnClickListener(this);
        imgAddTodo.setOnClickListener(this);
        img_edit.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgAddTodo) {
            // The new row is created editable; the add button is visible only in edit mode for
            // to-do lists.
            toDoListArray.add(new ToDoList(true));
            toDoListAdapter.notifyDataSetChanged();
        }
        if (v == img_cancel) {
            if (reminderData.getType().equals(Constant.LIST_TYPE.TO_DO_LIST)) {
                imgAddTodo.setVisibility(View.GONE);
            } else if (reminderData.getType().equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
                imgAddTodo.setVisibility(View.GONE);
            }
            // Resetting to 0 means the next tap on edit enters edit mode again instead of saving.
            editCount = 0;
            img_edit.setImageResource(R.drawable.edit_icon);
            img_cancel.setVisibility(View.GONE);
            for (int i = 0; i < toDoListArray.size(); i++) {
                toDoListArray.get(i).setEditable(false);
            }
            toDoListAdapter.notifyDataSetChanged();
        }
        if (v == img_back) {
            if (isEdited) {
                setResult(RESULT_OK);
            }
            finish();
        }
        if (v == img_edit) {
            // The counter runs 0, 1, 2 and back to 0: the first tap enters edit mode, and the
            // second saves and resets.
            editCount = editCount + 1;
            if (editCount == 1) {
                if (reminderData.getType().equals(Constant.LIST_TYPE.TO_DO_LIST)) {
                    imgAddTodo.setVisibility(View.VISIBLE);
                } else if (reminderData.getType().equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
                    imgAddTodo.setVisibility(View.GONE);
                }
                img_edit.setImageResource(R.drawable.done_icon);
                img_cancel.setVisibility(View.VISIBLE);
                for (int i = 0; i < toDoListArray.size(); i++) {
                    toDoListArray.get(i).setEditable(true);
                }
                toDoListAdapter.notifyDataSetChanged();
            } else if (editCount == 2) {
                if (reminderData.getType().equals(Constant.LIST_TYPE.TO_DO_LIST)) {
                    imgAddTodo.setVisibility(View.GONE);
                } else if (reminderData.getType().equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
                    imgAddTodo.setVisibility(View.GONE);
                }
                // Walk backwards so removing empty items keeps the remaining indices valid
                for (int i = toDoListArray.size() - 1; i >= 0; i--) {
                    // Blank rows are dropped at save time; for example, rows "a", "", "b" are
                    // visited at index 2, then 1 where the blank is removed, then 0, leaving "a",
                    // "b".
                    if (Utility.isEmptyString(toDoListArray.get(i).getDescription())) {
                        toDoListArray.remove(i);
                    } else {
                        toDoListArray.get(i).setEditable(false);
                    }
                }
                toDoListAdapter.notifyDataSetChanged();
                // All fields except the description are copied from the original. The description
                // is the Gson form of the whole item list.
                updatedReminderData = Utility.updateSingleData(reminderData.getId(), reminderData.getTitle(), reminderData.getTagline(), gson.toJson(toDoListArray), reminderData.getReminder(),
                        reminderData.getFromDate(), reminderData.getToDate(), reminderData.getDateCreated(), reminderData.getType(), reminderData.getLocation(), reminderData.getMiles(), reminderData.getDuration(), reminderData.getFavourites());
                // Writes the updated record through Management as an UPDATE database operation.
                management.getDataFromDatabase(Constant.DATA_OPERATION.UPDATE, updatedReminderData, null, Constant.WORK_TYPE.DATA_ENTRY);
                img_edit.setImageResource(R.drawable.edit_icon);
                img_cancel.setVisibility(View.GONE);
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.UPDATE_DATE, Toast.LENGTH_SHORT);
                // Once set, it stays true for the rest of the screen, so leaving returns RESULT_OK
                // even if later edits are cancelled.
                isEdited = true;
                editCount = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Like the back icon, tells the caller that a saved edit changed the reminder.
        if (isEdited) {
            setResult(RESULT_OK);
        }
        // setResult is called before super.onBackPressed, which finishes the activity, so the
        // result is already set when the activity closes.
        super.onBackPressed();
    }
}

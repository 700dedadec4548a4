/*
 * Shows a list of reminders passed in the launching intent and lets the user delete them or open
 * one in ReminderDetailActivity. The list arrives as a serialized extra and is bound to a
 * LoadMoreAdapter whose onDelete and onDetail callbacks are overridden here. A delete goes to the
 * database through Management first and then comes out of the in-memory list. When the detail
 * screen comes back with RESULT_OK after a saved edit, this screen also returns RESULT_OK and
 * closes, so its caller can refresh. The edit permission is read from the intent and passed on to
 * each detail screen.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renberia.notestodolist.AdapterUtil.LoadMoreAdapter;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public class LoadMore extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView txt_reminder_menu;
    /**
     * Defaults to true when the intent carries no permission extra; because it is static, one
     * value is shared by every instance and is readable from other classes.
     */
    public static Boolean isEditable;
    private ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    private RecyclerView recyclerViewMore;
    private GridLayoutManager gridLayoutManager;
    private LoadMoreAdapter loadMoreAdapter;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more);
        initUI();
    }

    private void initUI() {
        // The cast is unchecked and the list is typed as Object, yet onDelete and onDetail cast
        // each entry to ReminderData, so every entry must be a ReminderData.
        reminderItemArrayList = (ArrayList<Object>) getIntent().getSerializableExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA);
        isEditable = getIntent().getBooleanExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, true);
        management = Utility.getManagement();
        // One span, vertical and not reversed, so the grid behaves as a plain single-column list.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerViewMore = findViewById(R.id.recycler_view_more);
        recyclerViewMore.setLayoutManager(gridLayoutManager);
        loadMoreAdapter = new LoadMoreAdapter(LoadMore.this, reminderItemArrayList) {
            @Override
            public void onDelete(int position) {
                // The record to delete is built only from the tapped item's id and reminder
                // fields, through Utility.deleteSingleData.
                ReminderData deleteData = Utility.deleteSingleData(((ReminderData) reminderItemArrayList.get(position)).getId(), ((ReminderData)reminderItemArrayList.get(position)).getReminder());
                // The database delete runs before the list removal because both reads above use
                // position; once remove runs, later items shift down by one.
                management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, deleteData, null, Constant.WORK_TYPE.DATA_ENTRY);
                reminderItemArrayList.remove(position);
                // A full refresh redraws every row, since all rows after the removed one now sit
                // at new positions.
                loadMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getApplicationContext(), ReminderDetailActivity.class);
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_DATA, (ReminderData) reminderItemArrayList.get(position));
                // Passes the same permission on, so the detail screen shows its edit icon only
                // when this screen allows it.
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, isEditable);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING);

            }
        };
        recyclerViewMore.setAdapter(loadMoreAdapter);
        txt_reminder_menu = findViewById(R.id.txt_reminder_menu);
        txt_reminder_menu.setText(Constant.MENU_TEXT.REMINDER_DETAIL);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == img_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reminder was edited in the detail screen: pass the result on and close
        if ((requestCode == Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING) & (resultCode == RESULT_OK)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

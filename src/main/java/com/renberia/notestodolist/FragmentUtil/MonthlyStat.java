/*
 * Shows completion figures for the reminders of one month picked by the user. The screen starts
 * with a no-date placeholder. Choosing a date in the picker calls back onGetDate, which splits a
 * formatted date into year, date, month and month number, derives the month's bounds and reloads.
 * initDatabase queries Management for REMINDER-type entries in that range and counts the completed
 * ones. Those counts drive the arc (remaining percent), the circular bar (completed percent) and a
 * completed/total label. selectedDate is kept between calls so that a delete can rerun the same
 * month's load, and bottom-bar and menu taps go to the fragment callback.
 */
package com.renberia.notestodolist.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.LoadMore;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.AdapterUtil.MonthlyStatAdapter;
import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.DateUtil.MeasureDate;
import com.renberia.notestodolist.InterfaceUtil.DateAndTime;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.TextviewUtil.UbuntuMediumTextview;
import com.renberia.notestodolist.TextviewUtil.UbuntuRegularTextview;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MonthlyStat extends Fragment implements View.OnClickListener , DateAndTime {

    /*================================ start ui variables =======================*/

    private UbuntuRegularTextview txtTotalReminders, txtMonth, txtYear;
    private UbuntuMediumTextview txtDate;
    private ImageView img_btm_analytics, img_btm_calendar, img_btm_note, img_menu;
    private LinearLayout txtSelectMonth;
    private LinearLayout layout_analytics;
    private LinearLayout layout_calendar;
    private LinearLayout layout_notes;
    private TextView txtMenu;
    private com.github.lzyzsd.circleprogress.ArcProgress progressArc;
    private CircularProgressBar progressTotalReminder;
    /**
     * The last date string received in onGetDate; onDelete passes it back in to reload the same
     * month.
     */
    private String selectedDate;
    /**
     * Tokens of the formatted date; only onGetDate reads them.
     */
    private StringTokenizer tokens;
    private Management management;

    /*================================ end ui variables =======================*/

    /*================================ setup recycler variables ===============*/

    private RecyclerView recycler_view_statistics;
    private GridLayoutManager gridLayoutManager;
    private MonthlyStatAdapter monthlyStatAdapter;
    /**
     * Rows for the adapter: ReminderData entries, or a single NoData placeholder when there is
     * nothing to show.
     */
    private ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    /**
     * The loaded rows whose completed status equals COMPLETE_STATUS; rebuilt on every load.
     */
    private ArrayList<Object> completedReminder = new ArrayList<>();

    /*===============================end recycler variables ======================*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        HomeActivity.onBackpress = true;
        return inflater.inflate(R.layout.activity_monthly_stat,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    /*================================ start ui initialization =================*/

    private void initUI(View view) {

        management = Utility.getManagement();

        img_btm_calendar = (ImageView) view.findViewById(R.id.img_btm_calendar);
        img_btm_note = (ImageView) view.findViewById(R.id.img_btm_note);
        img_btm_analytics = (ImageView) view.findViewById(R.id.img_btm_analytics);
        img_btm_analytics.setVisibility(View.VISIBLE);
        img_menu = (ImageView) view.findViewById(R.id.img_menu);
        layout_analytics = (LinearLayout) view.findViewById(R.id.layout_analytics);
        layout_calendar = (LinearLayout) view.findViewById(R.id.layout_calendar);
        layout_notes = (LinearLayout) view.findViewById(R.id.layout_notes);

        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Constant.MENU_TEXT.OVERVIEW);

        progressArc = (com.github.lzyzsd.circleprogress.ArcProgress) view.findViewById(R.id.progress_arc);

        progressTotalReminder = (CircularProgressBar) view.findViewById(R.id.progress_total_reminder);

        txtTotalReminders = (UbuntuRegularTextview) view.findViewById(R.id.txt_total_reminders);
        txtDate = (UbuntuMediumTextview) view.findViewById(R.id.txt_date);
        txtMonth = (UbuntuRegularTextview) view.findViewById(R.id.txt_month);
        txtYear = (UbuntuRegularTextview) view.findViewById(R.id.txt_year);

        txtSelectMonth = (LinearLayout) view.findViewById(R.id.txt_select_month);

        // Before a date is picked, the list holds only this placeholder and the progress views and
        // label are not set by code.
        reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_date_selected)));
        // A one-column grid, so rows stack vertically like a list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recycler_view_statistics = (RecyclerView) view.findViewById(R.id.recycler_view_statistics);
        recycler_view_statistics.setLayoutManager(gridLayoutManager);
        // Row callbacks cast the row at the given position to ReminderData, so they expect a real
        // reminder there rather than a placeholder.
        monthlyStatAdapter = new MonthlyStatAdapter(getActivity(), reminderItemArrayList) {
            @Override
            public void onDelete(int position) {
                // Only the id and reminder are copied into the delete record, which goes through
                // Management before the row is removed locally.
                ReminderData deleteData = Utility.deleteSingleData(((ReminderData) reminderItemArrayList.get(position)).getId(), ((ReminderData) reminderItemArrayList.get(position)).getReminder());
                management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, deleteData, null, Constant.WORK_TYPE.DATA_ENTRY);
                reminderItemArrayList.remove(position);
                // Deleting the last row zeroes the figures. Otherwise the month is loaded again,
                // so the count text and the percentages follow the deletion.
                if (reminderItemArrayList.size() == 0) {
                    reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_result), true));
                    progressArc.setProgress(0);
                    progressTotalReminder.setProgress(0f);
                    txtTotalReminders.setText("0/0");
                } else {
                    onGetDate(selectedDate);
                }
                // Needed for the empty case. After a reload, initDatabase has already refreshed
                // the adapter, so this call repeats it.
                monthlyStatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onViewMore() {
                Intent intent = new Intent(getActivity(), LoadMore.class);
                // The whole current list travels as an extra, with DETAIL_PERMISSION set to false,
                // the same flag the detail screen receives below.
                intent.putExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA, reminderItemArrayList);
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, false);
                startActivity(intent);
            }

            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getActivity(), ReminderDetailActivity.class);
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_DATA, (ReminderData) reminderItemArrayList.get(position));
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_PERMISSION, false);
                startActivity(intent);
            }
        };
        recycler_view_statistics.setAdapter(monthlyStatAdapter);

        // All five views share this fragment as their listener; onClick tells them apart by
        // reference.
        txtSelectMonth.setOnClickListener(this);
        layout_analytics.setOnClickListener(this);
        layout_calendar.setOnClickListener(this);
        layout_notes.setOnClickListener(this);
        img_menu.setOnClickListener(this);
    }

    /**
     * Loads REMINDER-type entries between firstDate and lastDate and updates the figures. When
     * showAllData is false, the list is not cleared and results are appended; the only caller here
     * passes true.
     */
    private void initDatabase(boolean showAllData, String firstDate, String lastDate) {
        if (showAllData) {
            reminderItemArrayList.clear();
        }
        // The completed subset is always rebuilt from scratch, whatever showAllData says.
        completedReminder.clear();
        reminderItemArrayList.addAll(management.getDataFromDatabase(Constant.DATA_OPERATION.DATE_COMPARE, Utility.getReminderData(firstDate, lastDate, Constant.REMINDER_TYPE.REMINDER), null, Constant.WORK_TYPE.DATA_ENTRY));
        // An empty range shows the placeholder and zeroes both progress views and the count.
        if (reminderItemArrayList.size() == 0) {
            reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_result), true));
            progressArc.setProgress(0);
            progressTotalReminder.setProgress(0f);
            txtTotalReminders.setText("0/0");
        } else {
            // Each row can be cast to ReminderData here, because the list was cleared and holds
            // only query results when this branch runs.
            for (int i = 0; i < reminderItemArrayList.size(); i++) {
                if (((ReminderData) reminderItemArrayList.get(i)).getCompleted().equals(Constant.REMINDER_DATA.COMPLETE_STATUS)) {
                    completedReminder.add(reminderItemArrayList.get(i));
                }
            }
            // Values are cast to double before dividing so integer division cannot cut the ratio
            // to 0. With 10 reminders, 3 of them complete: remaining = 7/10*100 = 70.0 and
            // completed = 3/10*100 = 30.0. The arc then shows 70, the circle 30f, and the label
            // reads 3/10.
            double remainingPercentage = ((double) (reminderItemArrayList.size() - completedReminder.size()) / reminderItemArrayList.size()) * 100d;
            double completedPercentage = ((double) completedReminder.size() / reminderItemArrayList.size()) * 100d;
            // The int cast truncates: 2 remaining out of 3 gives 66.66..., shown as 66.
            progressArc.setProgress((int) remainingPercentage);
            txtTotalReminders.setText(String.valueOf(completedReminder.size()) + "/" + String.valueOf(reminderItemArrayList.size()));
            progressTotalReminder.setProgress((float) completedPercentage);
        }
        Utility.Logger("Size of Arraylist", String.valueOf(reminderItemArrayList.size()));
        monthlyStatAdapter.notifyDataSetChanged();
    }

    /*================================= end ui initialization ===================*/

    /*================================= start onclick implementation ============*/

    @Override
    public void onClick(View view) {

        // Opens the date picker with this fragment as the DateAndTime listener, so the chosen date
        // arrives in onGetDate.
        if (view == txtSelectMonth) {
            Utility.showDatePicker(getActivity(), this, getFragmentManager());
        }

        // layout_calendar sends OVERVIEW, layout_notes STICKY, layout_analytics STAT and img_menu
        // MENU; each tap is skipped when no fragment callback is registered.
        if (view == layout_calendar) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.OVERVIEW);
            }
        }

        if (view == layout_notes) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.STICKY);
            }
        }

        if (view == layout_analytics) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.STAT);
            }
        }

        if (view == img_menu) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.MENU);
            }
        }

    }

    /*================================= end onclick implementation ===============*/

    /*================================= start callback implementation ===============*/

    @Override
    public void onGetTime(String time) {

    }

    @Override
    public void onGetDate(String date) {
        // Stored first so that a later delete can reload the same month.
        selectedDate = date;
        // Parses the picked string and reformats it into comma-separated parts, read below in the
        // fixed order year, date, month, month number. A string with fewer than four parts makes
        // nextToken throw.
        String convertedDate = Utility.convertDateIntoString(Utility.convertStringIntoDate(selectedDate, false, true), false, false, false, true);
        tokens = new StringTokenizer(convertedDate, ",");
        txtYear.setText(tokens.nextToken());
        txtDate.setText(tokens.nextToken());
        txtMonth.setText(tokens.nextToken());
        // MeasureDate is built from the parsed month number and the year read back from txtYear;
        // min() and max() give the range bounds passed to the load.
        MeasureDate measureDate = new MeasureDate()
                .month(Integer.parseInt(tokens.nextToken()))
                .year(Integer.parseInt(txtYear.getText().toString()));
        initDatabase(true, measureDate.min(), measureDate.max());
    }

    /**
     * The time and raw date-set callbacks of DateAndTime are left empty; this screen reacts only
     * to onGetDate.
     */
    @Override
    public void onSetTime(int hour, int minute) {

    }

    @Override
    public void ondateSet(int year, int monthOfYear, int dayOfMonth) {

    }

    /*================================= end callback implementation ===============*/
}

/*
 * Shows reminders for today, or for a day or range picked on a calendar, and routes taps to other
 * screens, editors, a password prompt and a place picker. onViewCreated runs initUI first, since
 * it creates the Management instance and the adapter, then initDatabase, which fills
 * reminderItemArrayList with today's reminders. Calendar picks go through onDateSelection, which
 * refills that same list. Editors started with the shared editing request code come back through
 * onActivityResult, which reloads today's data. The adapter, the place name and the location label
 * are static, so they are shared across instances of this fragment.
 */
package com.renberia.notestodolist.FragmentUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.renberia.notestodolist.ActivityUtil.AddNotesActivity;
import com.renberia.notestodolist.ActivityUtil.AddRemindersActivity;
import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.LoadMore;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.AdapterUtil.OverviewAdapter;
import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyApplication;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.ThreadHandeling;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;
import java.util.List;

public class Overview extends Fragment implements View.OnClickListener, OnDateSelectedListener, OnRangeSelectedListener {
    private MaterialCalendarView materialCalendarView;
    private ImageView img_menu, img_btm_analytics, img_btm_note, img_btm_calendar;
    private LinearLayout layout_analytics, layout_calendar, layout_notes, layout_location;
    private TextView txt_date, txt_month, txt_day;
    public static TextView txt_location;
    private FloatingActionButton img_add_todo, img_add_reminder;
    private RecyclerView reminder_recycler_view;
    private GridLayoutManager gridLayoutManager;
    private Management management;
    private String fromDate;
    private String toDate;
    private Place place;
    FloatingActionMenu menuEdit;
    public static String placeName;
    public static OverviewAdapter overviewAdapter;
    /**
     * The adapter is built over this same list object, so each change here must be followed by
     * notifyDataSetChanged. The list holds the loaded entries or, when there are none, a single
     * NoData placeholder with the "no reminders" text.
     */
    private ArrayList<Object> reminderItemArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HomeActivity.onBackpress = false;
        // The layout is inflated with a null parent, so the container is not used when inflating
        // and the fragment machinery attaches the view.
        return inflater.inflate(R.layout.activity_overview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        // Passing false skips the clear and the calendar reset, because the list is still empty on
        // first creation.
        initDatabase(false);
    }

    private void initUI(View view) {
        menuEdit = (FloatingActionMenu)view.findViewById(R.id.menuEdit);
        menuEdit.setClosedOnTouchOutside(true);

        // This replaces the handler for uncaught exceptions on every thread of the process, not
        // just this screen, and it is installed again each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new ThreadHandeling());
        management = new Management(getActivity());
        // Hands the same Management instance to Utility, so helpers there use this fragment's
        // database access.
        Utility.setManagement(management);

        img_btm_calendar = (ImageView) view.findViewById(R.id.img_btm_calendar);
        img_btm_calendar.setVisibility(View.VISIBLE);
        img_menu = (ImageView)view.findViewById(R.id.img_menu);
        img_btm_analytics = (ImageView) view.findViewById(R.id.img_btm_analytics);
        img_btm_note = (ImageView) view.findViewById(R.id.img_btm_note);
        img_add_todo = (FloatingActionButton) view.findViewById(R.id.img_add_todo);
        img_add_reminder = (FloatingActionButton) view.findViewById(R.id.img_add_reminder);

        layout_analytics = (LinearLayout)view.findViewById(R.id.layout_analytics);
        layout_calendar = (LinearLayout)view.findViewById(R.id.layout_calendar);
        layout_notes = (LinearLayout)view.findViewById(R.id.layout_notes);
        layout_location = (LinearLayout) view.findViewById(R.id.layout_location);

        txt_date = (TextView)view.findViewById(R.id.txt_date);
        txt_month = (TextView)view.findViewById(R.id.txt_month);
        txt_day = (TextView)view.findViewById(R.id.txt_day);
        txt_location=(TextView)view.findViewById(R.id.txt_location);

        // The date header texts are set once when the view is built and do not change while it
        // stays open.
        txt_date.setText(Utility.gettingSingleDateFromDate());
        txt_month.setText(Utility.currentMonth());
        txt_day.setText(Utility.currentDay());

        // A grid with one span in vertical orientation lays the items out as a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        reminder_recycler_view = (RecyclerView) view.findViewById(R.id.reminder_recycler_view);
        reminder_recycler_view.setLayoutManager(gridLayoutManager);
        // The anonymous adapter's callbacks use the fragment's list and Management directly, so
        // positions they receive index reminderItemArrayList.
        overviewAdapter = new OverviewAdapter(getActivity(), reminderItemArrayList) {
            @Override
            public void onDelete(int position ) {
                ReminderData data = ((ReminderData) reminderItemArrayList.get(position));
                // Utility.deleteSingleData builds the ReminderData from the id and reminder text,
                // and that object is what Management deletes.
                data = Utility.deleteSingleData(data.getId(), data.getReminder());
                management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, data, null, Constant.WORK_TYPE.DATA_ENTRY);
                // The row is dropped from the list only after the delete is passed to Management.
                // If that empties the list, the placeholder is added back so the empty message
                // shows.
                reminderItemArrayList.remove(position);

                if(reminderItemArrayList.size() == 0)
                    reminderItemArrayList.add(new NoData((getResources().getString(R.string.no_reminders))));
                overviewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShare(int position) {
                ReminderData data = ((ReminderData) reminderItemArrayList.get(position));
                String title = data.getTitle();
                String fullDescription = data.getDescription();
                // The first item's text is shared, commas and all; a list emptied in an edit
                // shares none.
                String description = Utility.firstItemDescription(fullDescription);
                // The shared date text joins the creation date and the start date with " ,"
                // between them.
                String date = data.getDateCreated()  + " ," + data.getFromDate();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,  title + "\n\n" + description + "\n\n" + date);
                startActivity(Intent.createChooser(intent, "Share via"));
            }

            @Override
            public void onViewMore() {
                Intent intent = new Intent(getActivity(), LoadMore.class);
                // The whole current list is sent to LoadMore as an extra. It is started with the
                // editing request code, so a RESULT_OK return reloads today's reminders.
                intent.putExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA, reminderItemArrayList);
                startActivityForResult(intent, Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING);
            }

            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getActivity(), ReminderDetailActivity.class);
                // Only the tapped ReminderData is sent to the detail screen, and a RESULT_OK
                // return reloads the list the same way.
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_DATA,((ReminderData) reminderItemArrayList.get(position)));
                startActivityForResult(intent, Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING);

            }

        };
        reminder_recycler_view.setAdapter(overviewAdapter);


        materialCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        // In range mode, picking two days reports every day between them through onRangeSelected,
        // while a single pick goes through onDateSelected.
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        materialCalendarView.setHeaderTextAppearance(R.style.QText);
        materialCalendarView.setWeekDayTextAppearance(R.style.currentMonth);
        materialCalendarView.setDateTextAppearance(R.style.currentDate);

        // Today is selected at start to match the data that initDatabase loads for today.
        materialCalendarView.setSelectedDate(Utility.getCalendarInstance());
        materialCalendarView.setSelectionColor(getResources().getColor(R.color.Orange));

        materialCalendarView.setOnDateChangedListener(Overview.this);
        materialCalendarView.setOnRangeSelectedListener(this);

        img_btm_note.setOnClickListener(Overview.this);
        layout_analytics.setOnClickListener(Overview.this);
        layout_calendar.setOnClickListener(Overview.this);
        img_add_todo.setOnClickListener(Overview.this);
        img_add_reminder.setOnClickListener(Overview.this);
        layout_notes.setOnClickListener(Overview.this);
        img_menu.setOnClickListener(Overview.this);
        layout_location.setOnClickListener(this);


    }


    @Override
    public void onResume() {
        super.onResume();
        // placeName is static, so a city picked earlier is written back into the label when the
        // fragment resumes. A null or empty name leaves the label's layout text in place.
        if(placeName!=null&&!placeName.isEmpty())
        {
            txt_location.setText(placeName);
            txt_location.invalidate();
        }

    }

    public void addTodoList() {
        // Both add actions use the shared editing request code, and the interstitial ad is
        // requested right after the editor starts.
        startActivityForResult(new Intent(getActivity(), AddNotesActivity.class), Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING);
        MyApplication.showInterstialAd();
    }

    public void addReminder() {
        startActivityForResult(new Intent(getActivity(), AddRemindersActivity.class), Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING);
        MyApplication.showInterstialAd();
    }

    /**
     * When reload is true, the list is cleared and the calendar selection is set back to today
     * before the query, so the list and the calendar both show today. Today's date is passed as
     * both the start and end bounds of a REMINDER date-compare query.
     */
    private void initDatabase(boolean reload) {
        if (reload) {
            reminderItemArrayList.clear();
            materialCalendarView.setSelectedDate(Utility.getCalendarInstance());
        }

        reminderItemArrayList.addAll(management.getDataFromDatabase(Constant.DATA_OPERATION.DATE_COMPARE, Utility.getReminderData(Utility.currentDate(true), Utility.currentDate(true), Constant.REMINDER_TYPE.REMINDER), null, Constant.WORK_TYPE.DATA_ENTRY));
        Utility.Logger("Size of Arraylist", String.valueOf(reminderItemArrayList.size()));
        if (reminderItemArrayList.size() == 0)
            reminderItemArrayList.add(new NoData((getResources().getString(R.string.no_reminders))));

        overviewAdapter.notifyDataSetChanged();
    }

    // Calendar
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // A single date is used as both bounds, so the query covers that one day.
        fromDate = Utility.dateToString(date.getDate());
        onDateSelection(fromDate, fromDate);
    }
    @Override
    public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
        // The first and last entries of the reported days become the bounds. For example, a pick
        // from the 3rd to the 5th gives three days, which run the query from the 3rd to the 5th.
        fromDate = Utility.dateToString(dates.get(0).getDate());
        toDate = Utility.dateToString(dates.get(dates.size() - 1).getDate());
        onDateSelection(fromDate, toDate);
    }
    public void onDateSelection(String startDate, String endDate) {

        // The adapter is notified of the empty list before the query runs, so it never shows stale
        // rows while the new ones load.
        reminderItemArrayList.clear();
        overviewAdapter.notifyDataSetChanged();

        // The date strings from the calendar are converted with convertDateIntoSpecificFormat
        // before being passed as the start and end bounds.
        reminderItemArrayList.addAll(management.getDataFromDatabase(Constant.DATA_OPERATION.DATE_COMPARE, Utility.getReminderData(Utility.convertDateIntoSpecificFormat(startDate, true), Utility.convertDateIntoSpecificFormat(endDate, true), Constant.REMINDER_TYPE.REMINDER), null, Constant.WORK_TYPE.DATA_ENTRY));
        if(reminderItemArrayList.size() <= 0)
            reminderItemArrayList.add(new NoData((getResources().getString(R.string.no_reminders))));

        overviewAdapter.notifyDataSetChanged();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is shared by the add-reminder, add-note, load-more and detail screens,
        // so any of them returning RESULT_OK reloads today's reminders.
        if (requestCode == Constant.REQUEST_CODES.REQUEST_CODE_FOR_EDITING && resultCode == Activity.RESULT_OK) {
            initDatabase(true);
            overviewAdapter.notifyDataSetChanged();

        }
        if (requestCode == Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_CURRENT && resultCode == Activity.RESULT_OK) {


            // PlacePicker reads the chosen place from the returned intent. Its coordinates are
            // then turned into a city name by Utility.
            place = PlacePicker.getPlace(getActivity(), data);


            double lat = place.getLatLng().latitude;
            double lng = place.getLatLng().longitude;

            // The name is stored in the static placeName, so onResume can show it again later.
            placeName = Utility.getCityNameByCoordinates(getActivity(), lat, lng, false);
            txt_location.setText(placeName);
            txt_location.invalidate();
            Toast.makeText(getActivity(), ""+placeName, Toast.LENGTH_SHORT).show();

        }


    }
    private void confirmationpassword(){

        // The dialog cannot be cancelled, so only Done or No closes it. The No and cancel
        // listeners do nothing.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Password Required");
        builder.setMessage("Enter password to open notes ?");
        builder.setCancelable(false);
        final EditText passwordInput=new EditText(getActivity());
        // A password text field, so the typed characters are masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(passwordInput);

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text must equal the stored password exactly. On a match, it sends the
                // same STICKY callback that onClick sends when no password is enabled.
                if(passwordInput.getText().toString().equals(Utility.getpasswordpreferences(getActivity(), Constant.PASSWORD)))
                {

                    Toast.makeText(getActivity(),"Password Matched",Toast.LENGTH_SHORT).show();
                    if (Utility.getFragmentCallback() != null)
                        Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.STICKY);

                }

                else

                    Toast.makeText(getActivity(),"Incorrect password",Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {

            }
        });

        builder.show();

    }


    @Override
    public void onClick(View v) {
        // Each check compares view identity, and a tapped view matches at most one of these
        // branches. Callback branches do nothing when no fragment callback is registered.
        if (v == layout_analytics) {
            if (Utility.getFragmentCallback() != null)
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.STAT);
        }

        if (v == img_add_todo) {
            addTodoList();
        }
        if (v == img_add_reminder) {
            addReminder();
        }
        if (v == layout_notes) {
            // When the password option is on, the notes screen opens only from the dialog after a
            // correct password.
            if(Utility.getPasswordEnable(getActivity(),Constant.PASSWORDENABLE)){

                confirmationpassword();
            }
            else if (Utility.getFragmentCallback() != null)
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.STICKY);
        }

        if (v == layout_calendar) {
            if (Utility.getFragmentCallback() != null)
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.OVERVIEW);
        }

        if (v == img_menu) {
            if (Utility.getFragmentCallback() != null)
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.MENU);
        }
        if(v== layout_location)
        {

            openPlacePicker();
        }

    }
    private void openPlacePicker() {

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            Utility.Logger("Place Picker", String.valueOf(Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_CURRENT));
            // The picker's result arrives in onActivityResult under PLACE_PICKER_REQUEST_CURRENT.
            startActivityForResult(builder.build(getActivity()), Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_CURRENT);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
}

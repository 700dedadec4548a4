/*
 * Shows the user's sticky notes in a vertical list and lets them search, open, favourite, share or
 * delete each one. One list, reminderItemArrayList, is shared by the adapter and every handler.
 * initDatabase refills it through the Management database layer, and the adapter callbacks change
 * it in place; both then call notifyDataSetChanged to redraw. Loads and deletes that leave the
 * list empty add a NoData placeholder row. Navigation taps are passed on to the fragment callback
 * held by Utility, when one is set.
 */
package com.renberia.notestodolist.FragmentUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.AdapterUtil.NotesAdapter;
import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant.BUTTON_IDENTIFICATION;
import com.renberia.notestodolist.ConstantUtil.Constant.DATA_OPERATION;
import com.renberia.notestodolist.ConstantUtil.Constant.INTENT_KEYS;
import com.renberia.notestodolist.ConstantUtil.Constant.MENU_TEXT;
import com.renberia.notestodolist.ConstantUtil.Constant.REMINDER_DATA;
import com.renberia.notestodolist.ConstantUtil.Constant.REMINDER_TYPE;
import com.renberia.notestodolist.ConstantUtil.Constant.WORK_TYPE;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

import static com.renberia.notestodolist.UtilityUtil.Utility.Logger;

/**
 * The fragment is its own click listener, keyboard-action listener and text watcher for the search
 * box, so all input handling lives in this class.
 */
public class Notes extends Fragment implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {
    private EditText editSearch;
    private ImageView imgClose, img_btm_note;
    private TextView txtMenu;
    private NotesAdapter notesAdapter;
    private RecyclerView recyclerViewNotes;
    private RecyclerView.LayoutManager layoutManager;
    private Management management;
    private LinearLayout layout_analytics, layout_calendar,
            layout_note_state, layout_notes;
    /**
     * Holds ReminderData rows and NoData placeholders alike, hence Object. The adapter is built on
     * this same instance, so it must be cleared and refilled, never replaced.
     */
    private ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    private ImageView img_menu;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        HomeActivity.onBackpress = true;
        return inflater.inflate(R.layout.activity_notes, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreateView because findViewById needs the inflated
        // view.
        initUI(view);
    }

    private void initUI(View view) {
        management = Utility.getManagement();
        editSearch = view.findViewById(R.id.edit_search);
        txtMenu = view.findViewById(R.id.txt_menu);
        txtMenu.setText(MENU_TEXT.NOTES);
        img_btm_note = view.findViewById(R.id.img_btm_note);
        img_btm_note.setVisibility(View.VISIBLE);
        img_menu = view.findViewById(R.id.img_menu);
        imgClose = view.findViewById(R.id.img_close);
        layout_analytics = view.findViewById(R.id.layout_analytics);
        layout_calendar = view.findViewById(R.id.layout_calendar);
        layout_notes = view.findViewById(R.id.layout_notes);
        recyclerViewNotes = view.findViewById(R.id.recycler_view_notes);
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewNotes.setLayoutManager(layoutManager);
        // The adapter's position-based callbacks are overridden inline so each action reads its
        // row from reminderItemArrayList. Every cast to ReminderData assumes the tapped row is a
        // real note, not the NoData placeholder.
        notesAdapter = new NotesAdapter(getActivity(), reminderItemArrayList) {
            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getActivity(),
                        ReminderDetailActivity.class);
                intent.putExtra(INTENT_KEYS.DETAIL_DATA,
                        (ReminderData) reminderItemArrayList.get(position));
                startActivity(intent);
            }

            @Override
            public void onFavourite(int position) {
                // Toggles the flag: a note marked IS_FAVOURITE becomes NOT_FAVOURITE, and any
                // other value becomes IS_FAVOURITE.
                ReminderData reminderData = (ReminderData) reminderItemArrayList.get(position);
                String isFavourite;
                if (reminderData.getFavourites().equals(REMINDER_DATA.IS_FAVOURITE)) {
                    isFavourite = REMINDER_DATA.NOT_FAVOURITE;
                } else {
                    isFavourite = REMINDER_DATA.IS_FAVOURITE;
                }
                // Builds a record that copies every other field unchanged, so that the UPDATE
                // changes only the favourite state.
                ReminderData updateReminderData = Utility.updateSingleData(reminderData.getId(),
                        reminderData.getTitle(), reminderData.getTagline(),
                        reminderData.getDescription(), reminderData.getReminder(),
                        reminderData.getFromDate(), reminderData.getToDate(),
                        reminderData.getDateCreated(), reminderData.getType(),
                        reminderData.getLocation(), reminderData.getMiles(),
                        reminderData.getDuration(), isFavourite);
                management.getDataFromDatabase(DATA_OPERATION.UPDATE, updateReminderData,
                        null, WORK_TYPE.DATA_ENTRY);
                ((ReminderData) reminderItemArrayList.get(position)).setFavourites(isFavourite);
                notesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShare(int position) {
                ReminderData reminderData = (ReminderData) reminderItemArrayList.get(position);
                String title = reminderData.getTitle();
                String description = reminderData.getDescription();
                // The first item's text is shared, commas and all; a list emptied in an edit
                // shares none.
                String sDescription = Utility.firstItemDescription(description);
                // The created date comes first, then the from date, joined by " ,".
                String date = reminderData.getDateCreated() + " ," + reminderData.getFromDate();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody = title + "\n\n" + sDescription + "\n\n" + date;
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onDelete(int position) {
                ReminderData reminderData = (ReminderData) reminderItemArrayList.get(position);
                // The delete record is built from just the id and the reminder value.
                ReminderData actualData = Utility.deleteSingleData(reminderData.getId(),
                        reminderData.getReminder());
                management.getDataFromDatabase(DATA_OPERATION.DELETE, actualData,
                        null, WORK_TYPE.DATA_ENTRY);
                // The row is dropped locally after the database delete, so the list stays in step
                // without a reload.
                reminderItemArrayList.remove(position);
                if (reminderItemArrayList.size() == 0) {
                    reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_sticky_notes,
                            false)));
                }
                notesAdapter.notifyDataSetChanged();
            }
        };
        recyclerViewNotes.setAdapter(notesAdapter);
        // The first load runs only after the adapter is attached, so its notifyDataSetChanged
        // reaches a live adapter.
        initDatabase(false, null);
        editSearch.addTextChangedListener(this);
        editSearch.setOnEditorActionListener(this);
        imgClose.setOnClickListener(this);
        layout_calendar.setOnClickListener(this);
        layout_analytics.setOnClickListener(this);
        layout_notes.setOnClickListener(this);
        img_menu.setOnClickListener(this);
    }

    /**
     * isSearch chooses the query. True runs a SEARCH on the typed text. False loads every
     * STICKY_NOTE reminder and ignores searchText.
     */
    private void initDatabase(boolean isSearch, final String searchText) {
        // Clearing first makes each load replace the rows rather than append to them.
        reminderItemArrayList.clear();
        if (isSearch) {
            // Empty search text returns here, which leaves the list empty with no placeholder; the
            // adapter is notified so the screen shows the empty list.
            if (Utility.isEmptyString(searchText)) {
                notesAdapter.notifyDataSetChanged();
                return;
            } else {
                reminderItemArrayList.addAll(management.getDataFromDatabase(DATA_OPERATION.SEARCH,
                        Utility.getSearchResult(searchText), null,
                        WORK_TYPE.DATA_ENTRY));
            }
        } else {
            reminderItemArrayList.addAll(management.getDataFromDatabase(DATA_OPERATION.FIND_SPECIFIC_REMINDER,
                    Utility.getSpecificReminder(REMINDER_TYPE.STICKY_NOTE),
                    null, WORK_TYPE.DATA_ENTRY));
        }
        Logger("Size of Arraylist", String.valueOf(reminderItemArrayList.size()));
        // A search with no matches also ends here and shows the placeholder, unlike empty search
        // text, which returns above with no rows.
        if (reminderItemArrayList.size() == 0) {
            reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_sticky_notes), false));
        }
        notesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Each of the four navigation views sends its own BUTTON_IDENTIFICATION. The null check
        // skips the tap when no fragment callback is registered.
        if (view == layout_calendar) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(BUTTON_IDENTIFICATION.OVERVIEW);
            }
        }
        if (view == layout_analytics) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(BUTTON_IDENTIFICATION.STAT);
            }
        }
        if (view == layout_notes) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(BUTTON_IDENTIFICATION.STICKY);
            }
        }
        if (view == img_menu) {
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(BUTTON_IDENTIFICATION.MENU);
            }
        }
        // Close resets the screen: it hides itself, empties the search box and reloads the full
        // sticky-note list. Clearing the text fires onTextChanged with empty text, which leaves
        // the button hidden.
        if (view == imgClose) {
            imgClose.setVisibility(View.GONE);
            editSearch.setText(null);
            initDatabase(false, null);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action runs a query. Returning true consumes it; other
        // actions return false so default handling continues.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String searchText = textView.getText().toString();
            performSearch(searchText);
            return true;
        }
        return false;
    }

    private void performSearch(String searchText) {
        Logger("Search Text", searchText);
        initDatabase(true, searchText);
    }

    /**
     * Only onTextChanged does work; typing never runs a search, only the search action does.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The close button appears once the box holds text. Nothing here hides it again, so
        // deleting the text by hand leaves it visible until it is tapped.
        if (!Utility.isEmptyString(charSequence.toString())) {
            imgClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

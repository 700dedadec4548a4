/*
 * Shows the notes marked as favourite in a vertical list, with a menu button and a banner ad. Each
 * time the view is created, the list is filled from the shared Management with a favourites query,
 * and a placeholder row stands in when nothing comes back. Row callbacks from the adapter open
 * details, share, delete or toggle the favourite flag. The delete and toggle actions first write
 * through Management, then edit the in-memory list, re-add the placeholder if needed and refresh
 * the adapter. The header icon hands the menu action to the registered fragment callback.
 */
package com.renberia.notestodolist.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renberia.notestodolist.ActivityUtil.HomeActivity;
import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.AdapterUtil.NotesAdapter;
import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public class Favourite extends Fragment implements View.OnClickListener {

    /*-------------------- setup layout variables --------*/

    private ImageView img_back;
    private TextView txtMenu;
    private AdView mAdView;

    /*-------------------- setup recyclerview variables --------*/

    private RecyclerView recyclerViewFavourite;
    private RecyclerView.LayoutManager layoutManager;
    private NotesAdapter notesAdapter;
    private Management management;
    /**
     * Rows for the adapter: ReminderData entries, or a single NoData placeholder; each change to
     * it is followed by notifyDataSetChanged.
     */
    private ArrayList<Object> reminderItemArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        HomeActivity.onBackpress = true;
        // Inflated with a null root, so the container supplies no layout parameters; attaching the
        // view is left to the fragment manager.
        return inflater.inflate(R.layout.activity_favourite,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first, because it finds mAdView, which initAD then loads into.
        initUI(view);
        initAD();
    }

    /*--------------------- start ui initialization --------------*/

    private void initUI(View view) {

        management = Utility.getManagement();

        txtMenu = (TextView) view.findViewById(R.id.txt_reminder_menu);
        txtMenu.setText(Constant.MENU_TEXT.IMPORTANT_NOTES);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        // The left header icon is drawn as a menu icon and acts as the menu button in onClick.
        img_back.setImageResource(R.drawable.menu_icon);
        mAdView = (AdView) view.findViewById(R.id.adView);

        recyclerViewFavourite = (RecyclerView) view.findViewById(R.id.recycler_view_favourite);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewFavourite.setLayoutManager(layoutManager);
        // Only the row callbacks are overridden. Each casts the row at the given position to
        // ReminderData, so the position must point at a real note rather than the placeholder.
        notesAdapter = new NotesAdapter(getActivity(), reminderItemArrayList) {
            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getActivity(), ReminderDetailActivity.class);
                intent.putExtra(Constant.INTENT_KEYS.DETAIL_DATA, (ReminderData) reminderItemArrayList.get(position));
                startActivity(intent);
            }

            @Override
            public void onFavourite(int position) {
                String isFavourite;
                // Flips the flag: IS_FAVOURITE becomes NOT_FAVOURITE, and any other value becomes
                // IS_FAVOURITE.
                if (((ReminderData) reminderItemArrayList.get(position)).getFavourites().equals(Constant.REMINDER_DATA.IS_FAVOURITE)) {
                    isFavourite = Constant.REMINDER_DATA.NOT_FAVOURITE;
                } else {
                    isFavourite = Constant.REMINDER_DATA.IS_FAVOURITE;
                }
                // Rebuilds the whole record from the current row's fields with only the favourite
                // value changed, then sends it to Management as an UPDATE.
                ReminderData updateData = Utility.updateSingleData(((ReminderData) reminderItemArrayList.get(position)).getId(), ((ReminderData) reminderItemArrayList.get(position)).getTitle(), ((ReminderData) reminderItemArrayList.get(position)).getTagline(), ((ReminderData) reminderItemArrayList.get(position)).getDescription(), ((ReminderData) reminderItemArrayList.get(position)).getReminder(), ((ReminderData) reminderItemArrayList.get(position)).getFromDate(), ((ReminderData) reminderItemArrayList.get(position)).getToDate(), ((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), ((ReminderData) reminderItemArrayList.get(position)).getType(), ((ReminderData) reminderItemArrayList.get(position)).getLocation(), ((ReminderData) reminderItemArrayList.get(position)).getMiles(), ((ReminderData) reminderItemArrayList.get(position)).getDuration(), isFavourite);
                management.getDataFromDatabase(Constant.DATA_OPERATION.UPDATE, updateData, null, Constant.WORK_TYPE.DATA_ENTRY);
                ((ReminderData) reminderItemArrayList.get(position)).setFavourites(isFavourite);
                // An unmarked note no longer belongs on this screen, so its row is dropped.
                // Removing the last one leaves the list empty until checkArraylistSize adds the
                // placeholder.
                if (isFavourite.equals(Constant.REMINDER_DATA.NOT_FAVOURITE)) {
                    reminderItemArrayList.remove(position);
                }
                checkArraylistSize();
                notesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShare(int position) {
                String title = ((ReminderData)reminderItemArrayList.get(position)).getTitle();
                String messageString = ((ReminderData)reminderItemArrayList.get(position)).getDescription();
                // Shares the first item's text, commas and all, as Notes and Overview do; a list
                // emptied in an edit shares none.
                String Message = Utility.firstItemDescription(messageString);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the title, a blank line, then the description text taken from
                // the first item.
                sendIntent.putExtra(Intent.EXTRA_TEXT, title+"\n\n"+Message);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }



            @Override
            public void onDelete(int position) {
                // Only the id and reminder fields are copied into the delete record.
                ReminderData deleteData = Utility.deleteSingleData(((ReminderData) reminderItemArrayList.get(position)).getId(), ((ReminderData) reminderItemArrayList.get(position)).getReminder());
                management.getDataFromDatabase(Constant.DATA_OPERATION.DELETE, deleteData, null, Constant.WORK_TYPE.DATA_ENTRY);
                // The row is removed only after the database delete has been sent; if it was the
                // last note, the placeholder is added back.
                reminderItemArrayList.remove(position);
                checkArraylistSize();
                notesAdapter.notifyDataSetChanged();
            }
        };
        recyclerViewFavourite.setAdapter(notesAdapter);
        initDatabase();
        img_back.setOnClickListener(this);
    }

    private void initAD() {
        /*-------------------- ad mob id initialization --------------------*/
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID).build();
        // The request is built with the test-device id from Constant before it is loaded into the
        // banner.
        mAdView.loadAd(adRequest);
    }

    private void initDatabase() {
        // Clearing first stops a second call from duplicating rows.
        reminderItemArrayList.clear();
        // Asks Management for the FAVOURITES operation with a filter built for IS_FAVOURITE, and
        // appends every row returned.
        reminderItemArrayList.addAll(management.getDataFromDatabase(Constant.DATA_OPERATION.FAVOURITES, Utility.getFavouriteReminder(Constant.REMINDER_DATA.IS_FAVOURITE), null, Constant.WORK_TYPE.DATA_ENTRY));
        Utility.Logger("Size of Arraylist", String.valueOf(reminderItemArrayList.size()));
        if (reminderItemArrayList.size() == 0) {
            reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_favourite_notes), true));
        }
        notesAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the placeholder only when the list is empty. It does not refresh the adapter, so
     * callers call notifyDataSetChanged afterwards.
     */
    private void checkArraylistSize() {
        if (reminderItemArrayList.size() == 0) {
            reminderItemArrayList.add(new NoData(getResources().getString(R.string.no_favourite_notes), true));
        }

    }
    /*--------------------- end ui initialization --------------*/

    /*---------------------- start onclick implementation --------------*/

    @Override
    public void onClick(View view) {
        if (view == img_back) {
            // The callback may be unset, in which case the tap does nothing.
            if (Utility.getFragmentCallback() != null) {
                Utility.getFragmentCallback().onClickButton(Constant.BUTTON_IDENTIFICATION.MENU);
            }
        }
    }
    /*----------------------- end onclick implementation --------------*/
}

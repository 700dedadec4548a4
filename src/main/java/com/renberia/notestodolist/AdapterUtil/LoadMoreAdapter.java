/*
 * Binds a list of ReminderData items to rows of one layout in a RecyclerView, and leaves what
 * delete and detail taps do to a subclass through onDelete and onDetail. onCreateViewHolder
 * inflates load_more_item_layout into a LoadMoreViewHolder, whose constructor hides the delete
 * button unless LoadMore.isEditable is set. onBindViewHolder picks the top or bottom decoration by
 * position, shows either the location block or the first to-do description, then fills title,
 * time, date, icon and the date background. Every list element must be a ReminderData and the
 * Context must be a LoadMore activity, because both are cast without checks.
 */
package com.renberia.notestodolist.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renberia.notestodolist.ActivityUtil.LoadMore;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so rows read the
     * caller's list; getItemCount returns its full size with no cap.
     */
    ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    Context context;
    /**
     * Created once in the constructor and reused by every bind that parses a description.
     */
    Gson gson;

    public LoadMoreAdapter(Context context, ArrayList<Object> reminderItemArrayList) {
        this.context = context;
        this.reminderItemArrayList = reminderItemArrayList;
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_item_layout, parent, false);
        LoadMoreViewHolder holder = new LoadMoreViewHolder(view);
        parent.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Both layouts are set in every branch because holders are recycled, and a row moved away
        // from position 0 would otherwise keep its top_layout. With one item, position 0 wins and
        // only top_layout shows; with 5 items, position 4 shows bottom_layout and positions 1 to 3
        // show neither.
        if (position == 0) {
            ((LoadMoreViewHolder) holder).top_layout.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).bottom_layout.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            ((LoadMoreViewHolder) holder).bottom_layout.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).top_layout.setVisibility(View.GONE);
        } else {
            ((LoadMoreViewHolder) holder).top_layout.setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).bottom_layout.setVisibility(View.GONE);
        }

        if (!((ReminderData) reminderItemArrayList.get(position)).getLocation().equals(Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE)) {
            ((LoadMoreViewHolder) holder).txt_address.setText(((ReminderData) reminderItemArrayList.get(position)).getLocation());
            ((LoadMoreViewHolder) holder).txt_location.setText(((ReminderData) reminderItemArrayList.get(position)).getMiles() + " " + "(" + ((ReminderData) reminderItemArrayList.get(position)).getDuration() + ")");
            ((LoadMoreViewHolder) holder).layout_location.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).layout_non_location.setVisibility(View.GONE);
        } else {
            Type type = new TypeToken<List<ToDoList>>() {
            }.getType();
            ArrayList<ToDoList> toDoLists = gson.fromJson(((ReminderData) reminderItemArrayList.get(position)).getDescription(), type);
            ((LoadMoreViewHolder) holder).txt_description.setText(toDoLists.get(0).getDescription());
            ((LoadMoreViewHolder) holder).txt_tagline.setText(((ReminderData) reminderItemArrayList.get(position)).getTagline());
            ((LoadMoreViewHolder) holder).layout_location.setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).layout_non_location.setVisibility(View.VISIBLE);
        }
        ((LoadMoreViewHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
        ((LoadMoreViewHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());

        ((LoadMoreViewHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

        ((LoadMoreViewHolder) holder).txt_date.setText("( " + Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), false, false, true, false) + " )");

        // dateCreated and fromDate are joined with one space into a single string for
        // Utility.checkDateIsBeforeOrNot; true picks the light blue background and false the
        // orange one, and each branch sets one so a recycled row drops its old colour.
        if (Utility.checkDateIsBeforeOrNot(((ReminderData) reminderItemArrayList.get(position)).getDateCreated() + " " + ((ReminderData) reminderItemArrayList.get(position)).getFromDate())) {
            ((LoadMoreViewHolder) holder).layout_date_time.setBackgroundResource(R.drawable.bg_date_light_blue);
        } else {
            ((LoadMoreViewHolder) holder).layout_date_time.setBackgroundResource(R.drawable.bg_date_orange);
        }

        ((LoadMoreViewHolder) holder).delete_btn.setTag(position);
        ((LoadMoreViewHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag set in the latest bind, so a recycled holder
                // reports the row it shows now.
                onDelete((int) ((LoadMoreViewHolder) holder).delete_btn.getTag());
            }
        });

        ((LoadMoreViewHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses delete_btn's tag as well; that tag is set on every bind even when
                // delete_btn is hidden, so detail still works when editing is off.
                onDetail((int) ((LoadMoreViewHolder) holder).delete_btn.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderItemArrayList.size();
    }

    public abstract void onDelete(int position);

    public abstract void onDetail(int position);

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tagline, txt_time, txt_date, txt_description, txt_address, txt_location;
        ImageView image_type;
        LinearLayout layout_non_location, layout_location, delete_btn, detail_btn, top_layout, bottom_layout, layout_date_time;

        public LoadMoreViewHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tagline = (TextView) view.findViewById(R.id.txt_tagline);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
            image_type = (ImageView) view.findViewById(R.id.image_type);
            layout_non_location = (LinearLayout) view.findViewById(R.id.layout_non_location);
            layout_location = (LinearLayout) view.findViewById(R.id.layout_location);
            delete_btn = (LinearLayout) view.findViewById(R.id.delete_btn);
            detail_btn = (LinearLayout) view.findViewById(R.id.detail_btn);
            top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
            bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            layout_date_time = (LinearLayout) view.findViewById(R.id.layout_date_time);

            // Requires the adapter's Context to be a LoadMore activity, else the cast throws
            // ClassCastException. The static isEditable flag is read only here, so holders created
            // before it changes keep their delete visibility.
            LoadMore activity = (LoadMore) context;
            if (!LoadMore.isEditable) {
                delete_btn.setVisibility(View.GONE);
            }
        }
    }
}

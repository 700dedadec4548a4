/*
 * Shows a mixed list of reminder notes and empty-state placeholders in a RecyclerView, and leaves
 * the row actions to subclasses. getItemViewType picks one of three layouts for each item:
 * ReminderData items get the note layout, and NoData items get either the no-notes or the
 * no-favourites placeholder depending on isNotFound. onCreateViewHolder inflates the matching
 * layout and wraps it in MyViewHolder or Placeholder, and onBindViewHolder fills that holder from
 * the same list index. The four abstract callbacks receive the index stored on the row when the
 * user taps detail, favourite, share or delete.
 */
package com.renberia.notestodolist.AdapterUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.TextviewUtil.UbuntuMediumTextview;
import com.renberia.notestodolist.TextviewUtil.UbuntuRegularTextview;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public abstract class NotesAdapter extends RecyclerView.Adapter{

    /**
     * Holds ReminderData and NoData items side by side; every method below branches on the runtime
     * type of the item at a position.
     */
    ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    Context context;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder, so the two
     * methods must use the same three values.
     */
    int LIST_LAYOUT = 1;
    int PLACE_HOLDER = 2;
    int PLACE_HOLDER_OF_FAVOURITE = 3;


    /**
     * Keeps the caller's list object itself, so items the caller adds or removes are what the
     * adapter counts and binds.
     */
    public NotesAdapter(Context context, ArrayList<Object> reminderItemArrayList) {
        this.context = context;
        this.reminderItemArrayList = reminderItemArrayList;
    }

    /**
     * A NoData item with isNotFound false maps to PLACE_HOLDER (2), and one with isNotFound true
     * maps to PLACE_HOLDER_OF_FAVOURITE (3); any other object maps to LIST_LAYOUT (1).
     */
    public int getItemViewType(int position) {
        if (reminderItemArrayList.get(position) instanceof NoData) {
            if (!((NoData) reminderItemArrayList.get(position)).isNotFound()) {
                return PLACE_HOLDER;
            } else {
                if (((NoData) reminderItemArrayList.get(position)).isNotFound()) {
                    return PLACE_HOLDER_OF_FAVOURITE;
                }
                return PLACE_HOLDER;
            }
        } else {
            return LIST_LAYOUT;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        // Returns null for a view type other than the three codes, because none of the branches
        // below matches it.
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        if (viewType == LIST_LAYOUT) {


            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.notes_item_layout, parent, false);
            viewHolder = new MyViewHolder(v);
        }
        if (viewType ==PLACE_HOLDER){
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.no_sticky_notes_layout, parent, false);
            // Both placeholder layouts share the Placeholder holder, so each must contain a
            // txt_error_tagline view.
            viewHolder = new NotesAdapter.Placeholder(v);
        }
        if (viewType ==PLACE_HOLDER_OF_FAVOURITE){
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.no_favourite_layout, parent, false);
            viewHolder = new NotesAdapter.Placeholder(v);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {

        // Any exception while binding is only printed, so a row can be left partly filled rather
        // than failing the whole list.
        try {


            if (holder instanceof MyViewHolder) {
                final ReminderData reminderData = (ReminderData) reminderItemArrayList.get(i);
                // The gap view is shown only on the first row, position 0, and hidden on every
                // other row. Both cases are set because holders are reused across positions.
                if (i == 0) {
                    ((MyViewHolder) holder).layout_gap.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).layout_gap.setVisibility(View.GONE);
                }
                // The star is tinted orange for IS_FAVOURITE and white for NOT_FAVOURITE; any
                // other value leaves the tint the reused holder already had.
                if ((((ReminderData) reminderItemArrayList.get(i)).getFavourites()).equals(Constant.REMINDER_DATA.IS_FAVOURITE)) {
                    ((MyViewHolder) holder).imgFvt.setColorFilter(ContextCompat.getColor(context, R.color.Orange));
                } else if ((((ReminderData) reminderItemArrayList.get(i)).getFavourites().equals(Constant.REMINDER_DATA.NOT_FAVOURITE))) {
                    ((MyViewHolder) holder).imgFvt.setColorFilter(ContextCompat.getColor(context, R.color.white));
                }
                        ((MyViewHolder) holder).imageType.setImageResource(Utility.listOfOccasions().get(
                                reminderData.getToDate()));
                        ((MyViewHolder) holder).txtTitle.setText(reminderData.getTitle());
                        ((MyViewHolder) holder).txtTagline.setText(reminderData.getTagline());
                        ((MyViewHolder) holder).txtTime.setText(reminderData.getFromDate());
                        ((MyViewHolder) holder).txtDate.setText(
                                Utility.convertDateIntoString(
                                        Utility.convertStringIntoDate(
                                                ((ReminderData) reminderItemArrayList.get(i)).getDateCreated(),
                                                false, true),false, false,true, false));
                        ((MyViewHolder) holder).tapLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap on the row body only shows a hint; the detail, favourite,
                                // share and delete buttons carry the actions.
                                Toast.makeText(context, "swipe left for more options", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // the bound position is kept on detailBtn and read by every action button
                        ((MyViewHolder) holder).detailBtn.setTag(i);
                        ((MyViewHolder) holder).detailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDetail((Integer) ((MyViewHolder) holder).detailBtn.getTag());
                            }
                        });
                        ((MyViewHolder) holder).favouriteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFavourite((Integer) ((MyViewHolder) holder).detailBtn.getTag());
                            }
                        });
                        ((MyViewHolder) holder).shareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onShare((Integer) ((MyViewHolder) holder).detailBtn.getTag());
                            }
                        });
                        ((MyViewHolder) holder).deleteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDelete((Integer) ((MyViewHolder) holder).detailBtn.getTag());
                            }
                        });


            } else {
                // Only NoData items fill a placeholder row. Its tagline text decides which message
                // the user sees, not the layout alone.
                if(reminderItemArrayList.get(i) instanceof NoData){
                    NoData noData=(NoData)reminderItemArrayList.get(i);

                    ((Placeholder)holder).tagline.setText(noData.getTagline());
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Subclasses receive the list index of the tapped row and decide what opening, favouriting,
     * sharing or deleting does with it.
     */
    public abstract void onDetail(int position);

    public abstract void onFavourite(int position);

    public abstract void onShare(int position);

    public abstract void onDelete(int position);
    @Override
    public int getItemCount() {
        // The count includes placeholder items. For example, a list holding a single NoData item
        // produces one placeholder row and no note rows.
        return reminderItemArrayList.size();
    }


    /**
     * Looks up every note view once when the holder is created, so binding only sets values on
     * views it already has.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private UbuntuMediumTextview txtTitle, txtTime;
        private UbuntuRegularTextview txtDate, txtTagline;
        private ImageView imageType,imgFvt;
        private LinearLayout detailBtn, deleteBtn,tapLayout,favouriteBtn,shareBtn,layout_gap;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes notes_item_layout holds these IDs with these exact view classes; a
            // mismatch throws ClassCastException when the holder is created, outside the bind-time
            // catch.
            detailBtn=(LinearLayout)itemView.findViewById(R.id.detail_btn);
            deleteBtn=(LinearLayout)itemView.findViewById(R.id.delete_btn);
            layout_gap=(LinearLayout)itemView.findViewById(R.id.layout_gap);
            favouriteBtn=(LinearLayout)itemView.findViewById(R.id.favourite_btn);
            shareBtn=(LinearLayout)itemView.findViewById(R.id.share_btn);
            imageType = (ImageView) itemView.findViewById(R.id.image_type);
            txtTitle = (UbuntuMediumTextview) itemView.findViewById(R.id.txt_title);
            txtDate = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_date);
            txtTime = (UbuntuMediumTextview) itemView.findViewById(R.id.txt_time);
            txtTagline = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_tagline);
            imgFvt=(ImageView)itemView.findViewById(R.id.img_fvt);
            tapLayout=(LinearLayout)itemView.findViewById(R.id.tapLayout);



        }
    }

    /**
     * Shared by the no-notes and no-favourites layouts; it keeps only the tagline view that
     * onBindViewHolder fills from NoData.
     */
    public class Placeholder extends RecyclerView.ViewHolder {
        TextView tagline;

        public Placeholder(View itemView) {
            super(itemView);

            tagline=(TextView)itemView.findViewById(R.id.txt_error_tagline);

        }
    }
}

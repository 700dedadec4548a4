/*
 * Shows at most four rows of a mixed list of reminders and placeholder items in a RecyclerView,
 * with a different layout for each row position. getItemViewType picks a layout code from each
 * item's class and position, and onCreateViewHolder inflates the matching layout into one of five
 * holder classes. onBindViewHolder then fills that holder from the ReminderData or NoData at the
 * same position. The share, delete and detail buttons pass the row position, stored in view tags
 * at bind time, to abstract callbacks that a subclass implements. Only the last row of a list
 * longer than four gets a button that calls onViewMore.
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
import android.widget.Toast;

import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

/**
 * Subclasses supply the four abstract callbacks. The adapter itself only reads the list and never
 * adds, removes or reorders items.
 */
public abstract class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds ReminderData entries in display order, mixed with other objects. Any object that is
     * not a ReminderData is drawn as a placeholder row.
     */
    ArrayList<Object> reminderItemArrayList = new ArrayList();
    Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. The six
     * values must stay distinct so that each code selects exactly one layout.
     */
    int REMINDER_DATA = 1;
    int PLACEHOLDER = 2;
    int REMINDER_DATA_FIRST_ROW = 3;
    int REMINDER_DATA_LAST_ROW = 4;
    int REMINDER_DATA_TOP_MOST = 5;
    int REMINDER_DATA_WITH_MARGIN = 6;
    /**
     * Holds the last label built for the top-most row and is rewritten each time that row is
     * bound. It carries no state between rows.
     */
    private String dayLabel;
    /**
     * Holds the last count text built for the second row and is rebuilt on every bind of that row.
     */
    private String totalPlanCount;

    /**
     * Keeps the caller's list object itself, so later changes made through the caller's reference
     * are what the following calls read. RecyclerView only picks up new counts and types once it
     * is notified.
     */
    public OverviewAdapter(Context context, ArrayList<Object> reminderItemArrayList) {
        this.reminderItemArrayList = reminderItemArrayList;
        this.context = context;
    }

    /**
     * The checks run in order, so earlier rules win. With 3 items, positions 0, 1 and 2 give
     * TOP_MOST, FIRST_ROW and WITH_MARGIN. With 7 items getItemCount is 4, so positions 0 to 3
     * give TOP_MOST, FIRST_ROW, REMINDER_DATA and LAST_ROW. With 2 items, position 1 is both
     * second and last, and FIRST_ROW wins. With exactly 4 items the size test fails, so position 3
     * gets WITH_MARGIN and no view-more row.
     */
    @Override
    public int getItemViewType(int position) {
        // Any item that is not a ReminderData, whatever its position, gets PLACEHOLDER, and the
        // position rules below never apply to it.
        if (reminderItemArrayList.get(position) instanceof ReminderData) {
            if (position == 0)
                return REMINDER_DATA_TOP_MOST;

            else if (position == 1)
                return REMINDER_DATA_FIRST_ROW;

            else if (position == getItemCount() - 1 && reminderItemArrayList.size() > 4)
                return REMINDER_DATA_LAST_ROW;

            else if (position == getItemCount() - 1)
                return REMINDER_DATA_WITH_MARGIN;

            else
                return REMINDER_DATA;
        } else
            return PLACEHOLDER;
    }

    /**
     * Maps each view type code to a layout and a holder class. REMINDER_DATA and
     * REMINDER_DATA_WITH_MARGIN share OverviewHolder but use different layouts. Every inflation
     * passes attachToRoot false, because RecyclerView attaches the row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null when viewType matches none of the six codes, and that null is what gets
        // returned.
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // create a new view
        if (viewType == PLACEHOLDER) {

            // Inflates with the parent's context, not the stored context field.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.no_reminder_layout, parent, false);
            viewHolder = new Placeholder(view);
        } else if (viewType == REMINDER_DATA) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reminder_item_layout, parent, false);
            viewHolder = new OverviewHolder(view);
        } else if (viewType == REMINDER_DATA_WITH_MARGIN) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reminder_data_with_margin, parent, false);
            viewHolder = new OverviewHolder(view);
        } else if (viewType == REMINDER_DATA_FIRST_ROW) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_reminder_item_layout, parent, false);
            viewHolder = new OverviewTopHolder(view);
        } else if (viewType == REMINDER_DATA_LAST_ROW) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bottom_reminder_item_layout, parent, false);
            viewHolder = new OverviewBottomHolder(view);
        } else if (viewType == REMINDER_DATA_TOP_MOST) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_most_item_layout, parent, false);
            viewHolder = new OverviewTopMostHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class, not on the view type. The four reminder holder classes
     * each extend RecyclerView.ViewHolder directly, so at most one branch matches. Click listeners
     * are replaced on every bind, and each button reads its position tag only when clicked, so a
     * recycled holder reports the position of its latest bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed, and the row keeps whatever was set
        // before the failure. For example, the occasion image is unboxed, so a key in getToDate
        // with no Integer entry throws here.
        try {
            if (reminderItemArrayList.get(position) instanceof ReminderData) {

                /*Bottom ViewHolder*/
                if (holder instanceof OverviewBottomHolder) {

                    ((OverviewBottomHolder) holder).txt_tagline.setText(((ReminderData) reminderItemArrayList.get(position)).getTagline());
                    ((OverviewBottomHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewBottomHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewBottomHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    ((OverviewBottomHolder) holder).tapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on the row body only shows this hint through the stored
                            // context. The actions are on the share, delete and detail buttons.
                            Toast.makeText(context, "swipe left for more options", Toast.LENGTH_SHORT).show();
                        }
                    });

                    ((OverviewBottomHolder) holder).btn_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reached only from the bottom row. getItemViewType assigns that row
                            // only at position 3, and only when the list holds more than four
                            // items.
                            onViewMore();
                        }
                    });

                    ((OverviewBottomHolder) holder).share_btn.setTag(position);
                    ((OverviewBottomHolder) holder).share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onShare((Integer) ((OverviewBottomHolder) holder).share_btn.getTag());
                        }
                    });

                    ((OverviewBottomHolder) holder).delete_btn.setTag(position);
                    ((OverviewBottomHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDelete((Integer) ((OverviewBottomHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewBottomHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the position from delete_btn's tag rather than detail_btn's.
                            // It therefore relies on that tag having been set earlier in this same
                            // branch.
                            onDetail((Integer) ((OverviewBottomHolder) holder).delete_btn.getTag());
                        }
                    });
                }
                /*Top ViewHolder*/
                else if (holder instanceof OverviewTopHolder) {

                    // Counts every element of the list, not the capped row count. With 7 items the
                    // row reads "TOTAL PLANS(7 Plans)" even though only four rows are shown.
                    totalPlanCount = "TOTAL PLANS(" + reminderItemArrayList.size() + " Plans)";

                    ((OverviewTopHolder) holder).txt_remaining.setText(totalPlanCount);

                    ((OverviewTopHolder) holder).txt_tagline.setText(((ReminderData) reminderItemArrayList.get(position)).getTagline());
                    ((OverviewTopHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewTopHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewTopHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    ((OverviewTopHolder) holder).tapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "swipe left for more options", Toast.LENGTH_SHORT).show();
                        }
                    });

                    ((OverviewTopHolder) holder).share_btn.setTag(position);
                    ((OverviewTopHolder) holder).share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onShare((Integer) ((OverviewTopHolder) holder).share_btn.getTag());
                        }
                    });

                    ((OverviewTopHolder) holder).delete_btn.setTag(position);
                    ((OverviewTopHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDelete((Integer) ((OverviewTopHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewTopHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDetail((Integer) ((OverviewTopHolder) holder).delete_btn.getTag());
                        }
                    });
                }
                /*Top Most ViewHolder*/
                else if (holder instanceof OverviewTopMostHolder) {

                    // Both layouts get their visibility set in both branches. A recycled holder
                    // may still show the other layout from its previous item, and setting both
                    // clears that.
                    if (!((ReminderData) reminderItemArrayList.get(position)).getLocation().equals(Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE)) {
                        ((OverviewTopMostHolder) holder).txt_address.setText(((ReminderData) reminderItemArrayList.get(position)).getLocation());
                        ((OverviewTopMostHolder) holder).txt_location.setText(((ReminderData) reminderItemArrayList.get(position)).getMiles() + " (" + ((ReminderData) reminderItemArrayList.get(position)).getDuration() + ")");
                        ((OverviewTopMostHolder) holder).layout_location.setVisibility(View.VISIBLE);
                        ((OverviewTopMostHolder) holder).layout_non_location.setVisibility(View.GONE);
                    } else {
                        // A list whose items were all removed in an edit shows no description.
                        ((OverviewTopMostHolder) holder).txt_description.setText(Utility.firstItemDescription(((ReminderData) reminderItemArrayList.get(position)).getDescription()));
                        ((OverviewTopMostHolder) holder).txt_tagline.setText(((ReminderData) reminderItemArrayList.get(position)).getTagline());
                        ((OverviewTopMostHolder) holder).layout_location.setVisibility(View.GONE);
                        ((OverviewTopMostHolder) holder).layout_non_location.setVisibility(View.VISIBLE);
                    }

                    // Uses "Today" when the creation date parsed from getDateCreated falls on
                    // today. Otherwise it uses the string that convertDateIntoString builds with
                    // only its first flag set. The same string is parsed again below with the same
                    // flags for txt_year, which passes only the second flag.
                    dayLabel = Utility.isToday(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true)) ? "Today" : Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), true, false, false, false);
                    ((OverviewTopMostHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewTopMostHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewTopMostHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));
                    ((OverviewTopMostHolder) holder).txt_today.setText(dayLabel);
                    ((OverviewTopMostHolder) holder).txt_year.setText(Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), false, true, false, false));
                    ((OverviewTopMostHolder) holder).txt_year.setVisibility(View.VISIBLE);

                    ((OverviewTopMostHolder) holder).tapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "swipe left for more options", Toast.LENGTH_SHORT).show();
                        }
                    });

                    ((OverviewTopMostHolder) holder).share_btn.setTag(position);
                    ((OverviewTopMostHolder) holder).share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onShare((Integer) ((OverviewTopMostHolder) holder).share_btn.getTag());
                        }
                    });

                    ((OverviewTopMostHolder) holder).delete_btn.setTag(position);
                    ((OverviewTopMostHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDelete((Integer) ((OverviewTopMostHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewTopMostHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDetail((Integer) ((OverviewTopMostHolder) holder).delete_btn.getTag());
                        }
                    });
                }
                /*Normal ViewHolder*/
                else if (holder instanceof OverviewHolder) {

                    ((OverviewHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewHolder) holder).txt_tagline.setText(((ReminderData) reminderItemArrayList.get(position)).getTagline());
                    ((OverviewHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    ((OverviewHolder) holder).tapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "swipe left for more options", Toast.LENGTH_SHORT).show();
                        }
                    });

                    ((OverviewHolder) holder).share_btn.setTag(position);
                    ((OverviewHolder) holder).share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onShare((Integer) ((OverviewHolder) holder).share_btn.getTag());
                        }
                    });

                    ((OverviewHolder) holder).delete_btn.setTag(position);
                    ((OverviewHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDelete((Integer) ((OverviewHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDetail((Integer) ((OverviewHolder) holder).delete_btn.getTag());
                        }
                    });

                }
            } else if (reminderItemArrayList.get(position) instanceof NoData) {

                // The cast holds because a NoData item is not a ReminderData, so its type is
                // PLACEHOLDER and onCreateViewHolder built a Placeholder for it. An item of any
                // other class also gets a Placeholder, but no text is set on it.
                NoData noData = (NoData) reminderItemArrayList.get(position);
                ((Placeholder) holder).tagline.setText(noData.getTagline());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caps the row count at four. For a size n above 4, the second branch computes n - (n - 4),
     * which is 4: with 7 items, 7 - 3 = 4. Sizes from 0 to 4 pass through unchanged, so an empty
     * list shows no rows at all. Items from index 4 on are never created or bound.
     */
    @Override
    public int getItemCount() {
        if (reminderItemArrayList.size() > 0 && reminderItemArrayList.size() <= 4)
            return reminderItemArrayList.size();
        else if (reminderItemArrayList.size() > 4)
            return reminderItemArrayList.size() - (reminderItemArrayList.size() - 4);
        else
            return reminderItemArrayList.size();
    }

    /**
     * Receives the position of the row whose delete button was tapped, taken from the tag set at
     * its last bind. Shown rows are positions 0 to 3, which are also the indexes into the list.
     */
    public abstract void onDelete(int position);

    /**
     * Called from the detail button with the position read from delete_btn's tag.
     */
    public abstract void onDetail(int position);

    /**
     * Called from the share button with the position read from share_btn's tag.
     */
    public abstract void onShare(int position);

    /**
     * Takes no position, because only the bottom row fires it and that row exists only when more
     * than four items are held.
     */
    public abstract void onViewMore();

    /**
     * Holder for the second row, position 1. It adds txt_remaining for the total count.
     * findViewById returns null for any id the inflated layout lacks.
     */
    public class OverviewTopHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        TextView txt_remaining;
        ImageView image_type;
        LinearLayout delete_btn, detail_btn, share_btn, tapLayout;

        public OverviewTopHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_tagline = itemView.findViewById(R.id.txt_tagline);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_location = itemView.findViewById(R.id.txt_location);
            image_type = itemView.findViewById(R.id.image_type);
            txt_remaining = itemView.findViewById(R.id.txt_remaining);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            detail_btn = itemView.findViewById(R.id.detail_btn);
            share_btn = itemView.findViewById(R.id.share_btn);
            tapLayout = itemView.findViewById(R.id.tapLayout);
        }

    }

    /**
     * Holder for the last shown row of a list longer than four. Its btn_bottom is wired to
     * onViewMore in onBindViewHolder.
     */
    public class OverviewBottomHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        ImageView image_type;
        LinearLayout btn_bottom;
        LinearLayout delete_btn, detail_btn, share_btn, tapLayout;

        public OverviewBottomHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_tagline = itemView.findViewById(R.id.txt_tagline);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_location = itemView.findViewById(R.id.txt_location);
            image_type = itemView.findViewById(R.id.image_type);
            btn_bottom = itemView.findViewById(R.id.btn_bottom);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            detail_btn = itemView.findViewById(R.id.detail_btn);
            share_btn = itemView.findViewById(R.id.share_btn);
            tapLayout = itemView.findViewById(R.id.tapLayout);
        }

    }

    /**
     * Holder for position 0, the only row that shows location, distance, day label and year. Its
     * layout_location and layout_non_location are toggled for each item.
     */
    public class OverviewTopMostHolder extends RecyclerView.ViewHolder {

        TextView txt_remaining;
        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        TextView txt_today, txt_year;
        ImageView image_type;
        /**
         * Exactly one of these two layouts is made visible on each bind, depending on whether the
         * item has a location.
         */
        LinearLayout layout_non_location, layout_location;
        LinearLayout delete_btn, detail_btn, share_btn, tapLayout;

        public OverviewTopMostHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_tagline = itemView.findViewById(R.id.txt_tagline);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_location = itemView.findViewById(R.id.txt_location);
            txt_today = itemView.findViewById(R.id.txt_today);
            txt_year = itemView.findViewById(R.id.txt_year);
            image_type = itemView.findViewById(R.id.image_type);
            layout_non_location = itemView.findViewById(R.id.layout_non_location);
            layout_location = itemView.findViewById(R.id.layout_location);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            detail_btn = itemView.findViewById(R.id.detail_btn);
            share_btn = itemView.findViewById(R.id.share_btn);
            tapLayout = itemView.findViewById(R.id.tapLayout);
        }

    }

    /**
     * Shared by REMINDER_DATA and REMINDER_DATA_WITH_MARGIN rows. Their two layouts must both
     * provide the ids looked up here.
     */
    public class OverviewHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        ImageView image_type;
        LinearLayout delete_btn, detail_btn, share_btn, tapLayout;

        public OverviewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_tagline = itemView.findViewById(R.id.txt_tagline);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_location = itemView.findViewById(R.id.txt_location);
            image_type = itemView.findViewById(R.id.image_type);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            detail_btn = itemView.findViewById(R.id.detail_btn);
            share_btn = itemView.findViewById(R.id.share_btn);
            tapLayout = itemView.findViewById(R.id.tapLayout);
        }

    }

    /**
     * Holder for every non-ReminderData item. Only txt_error_tagline is filled, and only when the
     * item is a NoData.
     */
    public class Placeholder extends RecyclerView.ViewHolder {
        TextView tagline;

        public Placeholder(View itemView) {
            super(itemView);
            tagline = itemView.findViewById(R.id.txt_error_tagline);
        }

    }

}

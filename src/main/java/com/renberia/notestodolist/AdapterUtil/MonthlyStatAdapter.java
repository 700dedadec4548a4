/*
 * Shows at most the first four entries of a mixed list as a compact monthly summary, with
 * placeholder rows where the list holds NoData items. getItemViewType picks a layout per position
 * from the element's class and its place: a styled first row, a last row with a view-more button
 * when more than four items exist, a last row with margin otherwise, and plain rows between.
 * onCreateViewHolder maps each type to a layout and holder, and onBindViewHolder fills the holder
 * by checking its class. Delete, detail and view-more taps go to abstract methods a subclass
 * implements.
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

import com.renberia.notestodolist.ArrayUtil.NoData;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

public abstract class MonthlyStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Object> reminderItemArrayList = new ArrayList<>();
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they must stay
     * distinct or two layouts would share one type.
     */
    int REMINDER_DATA = 1, PLACEHOLDER = 2, REMINDER_DATA_FIRST_ROW = 3, REMINDER_DATA_LAST_ROW = 4, REMINDER_DATA_TOP_MOST = 5, REMINDER_NOT_FOUND = 6, REMINDER_DATA_WITH_MARGIN = 7;
    /**
     * Rebuilt from the full list size each time the first row is bound.
     */
    private String totalPlanCount;
    private String dayLabel;
    Context context;

    public MonthlyStatAdapter(Context context, ArrayList<Object> reminderItemArrayList) {
        this.reminderItemArrayList = reminderItemArrayList;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // The element's class is checked before the position, so a NoData item at position 0
        // becomes a placeholder, not a first row. Position 0 wins over last: a single reminder
        // gets REMINDER_DATA_FIRST_ROW.
        if (reminderItemArrayList.get(position) instanceof ReminderData) {

            if (position == 0)
                return REMINDER_DATA_FIRST_ROW;

            else if (position == getItemCount() - 1 && reminderItemArrayList.size() > 4) {
                // Only when the list is longer than the four rows shown: with 7 items getItemCount
                // is 4, so position 3 gets the bottom layout and its view-more button for the 3
                // hidden items.
                return REMINDER_DATA_LAST_ROW;
            } else if (position == getItemCount() - 1) {
                // With 2 to 4 items nothing is hidden, so the last row gets the margin layout and
                // no view-more button; with 3 items, position 2 takes this type.
                return REMINDER_DATA_WITH_MARGIN;
            } else {
                return REMINDER_DATA;
            }
        } else if (reminderItemArrayList.get(position) instanceof NoData) {
            // isNotFound separates a no-result row (no_result_found layout) from the empty-list
            // placeholder (no_reminder_layout); both use the Placeholder holder.
            if (((NoData) reminderItemArrayList.get(position)).isNotFound()) {
                return REMINDER_NOT_FOUND;
            } else {
                return PLACEHOLDER;
            }
        } else {
            // Any other element class also falls back to the placeholder layout, whose tagline
            // keeps its inflated text because onBindViewHolder sets it only for NoData.
            return PLACEHOLDER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type getItemViewType returns has a branch below, so a new view type needs a branch
        // here too, or this returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == PLACEHOLDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_reminder_layout, parent, false);
            holder = new Placeholder(view);
        } else if (viewType == REMINDER_NOT_FOUND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_result_found, parent, false);
            holder = new Placeholder(view);
        } else if (viewType == REMINDER_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_reminder_item_layout, parent, false);
            holder = new OverviewHolder(view);
        } else if (viewType == REMINDER_DATA_WITH_MARGIN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_reminder_data_with_margin, parent, false);
            holder = new OverviewHolder(view);
        } else if (viewType == REMINDER_DATA_FIRST_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_top_reminder_item_layout, parent, false);
            holder = new OverviewTopHolder(view);
        } else if (viewType == REMINDER_DATA_LAST_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_bottom_reminder_item_layout, parent, false);
            holder = new OverviewBottomHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding a row (casts, date parsing, icon lookup) is printed and
        // swallowed, so that row keeps whatever was already set on it and the rest of the list
        // still binds.
        try {
            if (reminderItemArrayList.get(position) instanceof ReminderData) {
                // The holder's class, not the position, picks the branch, and OverviewBottomHolder
                // is tested first. Each branch shows dateCreated, reformatted through Utility's
                // convert methods, as the tagline.
                if (holder instanceof MonthlyStatAdapter.OverviewBottomHolder) {
                    ((OverviewBottomHolder) holder).txt_tagline.setText(Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), false, false, true, false));
                    ((OverviewBottomHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewBottomHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewBottomHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    // The tagline is orange for a past reminder and the layout's colour otherwise,
                    // so a recycled row does not keep the orange of the one it showed before.
                    if (Utility.checkDateIsBeforeOrNot(((ReminderData) reminderItemArrayList.get(position)).getDateCreated() + " " + ((ReminderData) reminderItemArrayList.get(position)).getFromDate())) {
                        ((OverviewBottomHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.Orange));
                    } else {
                        ((OverviewBottomHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.textSecondary));
                    }

                    ((OverviewBottomHolder) holder).btn_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reachable only from the bottom row, which exists only when the list
                            // has more than four items.
                            onViewMore();
                        }
                    });

                    ((OverviewBottomHolder) holder).delete_btn.setTag(position);
                    ((OverviewBottomHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tag holds the position from the latest bind, so a recycled
                            // holder reports its current row.
                            onDelete((int) ((OverviewBottomHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewBottomHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads delete_btn's tag, which is set in the same bind just before
                            // these listeners, so detail and delete always report the same
                            // position.
                            onDetail((int) ((OverviewBottomHolder) holder).delete_btn.getTag());
                        }
                    });

                } else if (holder instanceof OverviewTopHolder) {

                    // Counts the whole list, not the rows shown: with 7 items the header reads
                    // "TOTAL PLANS(7 Plans)" while getItemCount returns 4.
                    totalPlanCount = "TOTAL PLANS" + "(" + reminderItemArrayList.size() + " Plans)";

                    ((OverviewTopHolder) holder).txt_remaining.setText(totalPlanCount);

                    ((OverviewTopHolder) holder).txt_tagline.setText(Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), false, false, true, false));

                    // Same rule as the bottom row: dateCreated, a space and fromDate form the
                    // string checked, and both colours are set so a recycled row is reset.
                    if (Utility.checkDateIsBeforeOrNot(((ReminderData) reminderItemArrayList.get(position)).getDateCreated() + " " + ((ReminderData) reminderItemArrayList.get(position)).getFromDate())) {

                        ((OverviewTopHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.Orange));
                    } else {
                        ((OverviewTopHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.textSecondary));
                    }
                    ((OverviewTopHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());
                    ((OverviewTopHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewTopHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    ((OverviewTopHolder) holder).delete_btn.setTag(position);
                    ((OverviewTopHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDelete((int) ((OverviewTopHolder) holder).delete_btn.getTag());
                        }
                    });

                    ((OverviewTopHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            onDetail((int) ((OverviewTopHolder) holder).delete_btn.getTag());
                        }
                    });
                } else if (holder instanceof OverviewHolder) {
                    ((OverviewHolder) holder).txt_title.setText(((ReminderData) reminderItemArrayList.get(position)).getTitle());

                    ((OverviewHolder) holder).txt_tagline.setText(Utility.convertDateIntoString(Utility.convertStringIntoDate(((ReminderData) reminderItemArrayList.get(position)).getDateCreated(), false, true), false, false, true, false));

                    ((OverviewHolder) holder).txt_time.setText(((ReminderData) reminderItemArrayList.get(position)).getFromDate());
                    ((OverviewHolder) holder).image_type.setImageResource(Utility.listOfOccasions().get(((ReminderData) reminderItemArrayList.get(position)).getToDate()));

                    // Same colour rule as the other two holders; a change here should be made in
                    // all three branches to keep rows alike.
                    if (Utility.checkDateIsBeforeOrNot(((ReminderData) reminderItemArrayList.get(position)).getDateCreated() + " " + ((ReminderData) reminderItemArrayList.get(position)).getFromDate())) {
                        ((OverviewHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.Orange));
                    } else {
                        ((OverviewHolder) holder).txt_tagline.setTextColor(context.getResources().getColor(R.color.textSecondary));
                    }

                    ((OverviewHolder) holder).delete_btn.setTag(position);
                    ((OverviewHolder) holder).delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onDelete((int) ((OverviewHolder) holder).delete_btn.getTag());
                        }
                    });


                    ((OverviewHolder) holder).detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDetail((int) ((OverviewHolder) holder).delete_btn.getTag());
                        }
                    });
                }
            } else if (reminderItemArrayList.get(position) instanceof NoData) {
                // NoData rows set only the tagline; the cast to Placeholder holds because both
                // NoData view types inflate a Placeholder holder.
                NoData noData = (NoData) reminderItemArrayList.get(position);
                ((Placeholder) holder).tagline.setText(noData.getTagline());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // Caps the row count at four: 0 gives 0, 3 gives 3, and 9 gives 9 - (9 - 4) = 4. Items
        // past the fourth are reached only through onViewMore.
        if (reminderItemArrayList.size() > 0 && reminderItemArrayList.size() <= 4) {
            return reminderItemArrayList.size();
        } else if (reminderItemArrayList.size() > 4) {
            return reminderItemArrayList.size() - (reminderItemArrayList.size() - 4);
        } else {
            return reminderItemArrayList.size();
        }
    }

    /**
     * Called from the bottom row's btn_bottom; the subclass decides how to show the hidden items.
     */
    public abstract void onViewMore();

    /**
     * Receives the list index read from delete_btn's tag at tap time.
     */
    public abstract void onDetail(int position);

    /**
     * Receives the same tag-based index as onDetail, taken from the tapped row's delete_btn.
     */
    public abstract void onDelete(int position);

    /**
     * Plain rows and last-with-margin rows share this holder, so both layouts must hold the ids
     * the bind uses (title, tagline, time, image_type, delete_btn, detail_btn).
     */
    public class OverviewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        ImageView image_type;
        LinearLayout delete_btn, detail_btn;

        public OverviewHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tagline = (TextView) view.findViewById(R.id.txt_tagline);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
            image_type = (ImageView) view.findViewById(R.id.image_type);
            delete_btn = (LinearLayout) view.findViewById(R.id.delete_btn);
            detail_btn = (LinearLayout) view.findViewById(R.id.detail_btn);
        }
    }

    /**
     * Looks up txt_today, txt_year and the two location layouts in addition to the ids
     * OverviewTopHolder uses.
     */
    public class OverviewTopMostHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location,
                txt_today, txt_year;
        TextView txt_remaining;
        ImageView image_type;
        LinearLayout layout_non_location, layout_location, delete_btn, detail_btn;

        public OverviewTopMostHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tagline = (TextView) view.findViewById(R.id.txt_tagline);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
            txt_today = (TextView) view.findViewById(R.id.txt_today);
            txt_year = (TextView) view.findViewById(R.id.txt_year);
            image_type = (ImageView) view.findViewById(R.id.image_type);
            layout_non_location = (LinearLayout) view.findViewById(R.id.layout_non_location);
            layout_location = (LinearLayout) view.findViewById(R.id.layout_location);
            delete_btn = (LinearLayout) view.findViewById(R.id.delete_btn);
            detail_btn = (LinearLayout) view.findViewById(R.id.detail_btn);
        }
    }

    /**
     * Used for position 0; adds txt_remaining, which shows totalPlanCount.
     */
    public class OverviewTopHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        ImageView image_type;
        TextView txt_remaining;
        LinearLayout delete_btn, detail_btn;

        public OverviewTopHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tagline = (TextView) view.findViewById(R.id.txt_tagline);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
            image_type = (ImageView) view.findViewById(R.id.image_type);
            txt_remaining = (TextView) view.findViewById(R.id.txt_remaining);
            delete_btn = (LinearLayout) view.findViewById(R.id.delete_btn);
            detail_btn = (LinearLayout) view.findViewById(R.id.detail_btn);
        }
    }

    /**
     * Used for the last row when more than four items exist; its btn_bottom triggers onViewMore.
     */
    public class OverviewBottomHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tagline, txt_time, txt_description, txt_address, txt_location;
        ImageView image_type;
        LinearLayout btn_bottom, delete_btn, detail_btn;

        public OverviewBottomHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tagline = (TextView) view.findViewById(R.id.txt_tagline);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
            image_type = (ImageView) view.findViewById(R.id.image_type);
            btn_bottom = (LinearLayout) view.findViewById(R.id.btn_bottom);
            delete_btn = (LinearLayout) view.findViewById(R.id.delete_btn);
            detail_btn = (LinearLayout) view.findViewById(R.id.detail_btn);
        }
    }

    /**
     * Shared by the no_reminder_layout and no_result_found layouts, so both must contain
     * txt_error_tagline for the NoData tagline to show.
     */
    public class Placeholder extends RecyclerView.ViewHolder {
        TextView tagline;

        public Placeholder(View view) {
            super(view);
            tagline = (TextView) view.findViewById(R.id.txt_error_tagline);
        }
    }
}

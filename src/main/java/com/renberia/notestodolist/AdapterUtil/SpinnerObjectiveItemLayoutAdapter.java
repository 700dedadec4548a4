/*
 * Feeds the add forms' spinners from a list of ObjectiveItem. Each row is inflated once, reused
 * when Android passes it back, and refilled with that position's icon and title. The dropdown uses
 * the same row.
 */
package com.renberia.notestodolist.AdapterUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renberia.notestodolist.ArrayUtil.ObjectiveItem;
import com.renberia.notestodolist.R;

import java.util.ArrayList;

/**
 * Adapter of the spinners of the add forms: each row, shown or dropped down, has an icon and a
 * title.
 */
public class SpinnerObjectiveItemLayoutAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ObjectiveItem> objectiveItems;

    public SpinnerObjectiveItemLayoutAdapter(Context context, ArrayList<ObjectiveItem> objectiveItems) {
        this.context = context;
        this.objectiveItems = objectiveItems;
    }

    @Override
    public int getCount() {
        return objectiveItems.size();
    }

    @Override
    public Object getItem(int position) {
        return objectiveItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous item's data, so the icon and title below are set
        // on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_objective_item_layout, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_objective_icon)).setImageResource(objectiveItems.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.txt_objective_title)).setText(objectiveItems.get(position).getTitle());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown rows use the same layout and binding as the closed spinner.
        return getView(position, convertView, parent);
    }
}

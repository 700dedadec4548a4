/*
 * Feeds a list of NavDrawerItem entries to an Android list view, one row per entry, each row built
 * from the drawer layout. getView fills the icon and title from the entry at that position and
 * shows the counter only when the entry asks for it, reusing row views that the list passes back.
 */
package com.renberia.notestodolist.DrawerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renberia.notestodolist.R;

import java.util.ArrayList;

/**
 *
 * Adapter to show the navigation drawer list items.
 */
public class NavDrawerListAdapter extends BaseAdapter {
  private Context context;
  private ArrayList<NavDrawerItem> navDrawerItems;

  public NavDrawerListAdapter(Context context,
                              ArrayList<NavDrawerItem> navDrawerItems) {
    this.context = context;
    this.navDrawerItems = navDrawerItems;
  }

  @Override
  public int getCount() {
    return navDrawerItems.size();
  }

  @Override
  public Object getItem(int position) {
    return navDrawerItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the row position, so ids follow positions and change if the list is
    // reordered.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Inflates only when no recycled row is passed in; a reused row still holds the previous
    // entry's icon, title and counter, so each of them is set again below.
    if (convertView == null) {
      LayoutInflater mInflater =
          (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = mInflater.inflate(R.layout.drawer, null);
    }

    ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
    TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
    TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

    // The icon value is used as a drawable resource id.
    imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
    txtTitle.setText(navDrawerItems.get(position).getTitle());

    if (navDrawerItems.get(position).getCounterVisibility()) {
      txtCount.setText(navDrawerItems.get(position).getCount());
      txtCount.setVisibility(View.VISIBLE);
    } else {
      // GONE frees the counter's space and also hides a counter left showing on a recycled row.
      txtCount.setVisibility(View.GONE);
    }

    return convertView;
  }
}

/*
 * Shows one fragment at a time in frame_container and offers a five-row navigation drawer. The
 * activity registers itself with Utility as the FragmentCallback, so fragment buttons arrive at
 * onClickButton, which swaps fragments or opens the drawer. Drawer clicks are matched by title:
 * some reuse the same button cases and others start LoadMore or SettingsActivity. Back first
 * closes the drawer, then follows the static onBackpress flag.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DrawerUtils.NavDrawerItem;
import com.renberia.notestodolist.DrawerUtils.NavDrawerListAdapter;
import com.renberia.notestodolist.FragmentUtil.Favourite;
import com.renberia.notestodolist.FragmentUtil.MonthlyStat;
import com.renberia.notestodolist.FragmentUtil.Notes;
import com.renberia.notestodolist.FragmentUtil.Overview;
import com.renberia.notestodolist.InterfaceUtil.FragmentCallback;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.ArrayList;

/**
 * Hosts the Overview, Notes, MonthlyStat and Favourite fragments and the navigation drawer.
 */
public class HomeActivity extends AppCompatActivity implements FragmentCallback, AdapterView.OnItemClickListener {

    /**
     * Set by the fragments: true means back returns to Overview, false leaves the app.
     */
    public static boolean onBackpress;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * The order in which items are added is the drawer's row order, and onItemClick reads the
     * tapped row by that position.
     */
    private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Without this registration the fragments' buttons would not reach onClickButton.
        Utility.setFragmentCallback(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.list_slidermenu);
        navDrawerItems.add(new NavDrawerItem(Constant.MENU_TEXT.NOTES, R.drawable.simple_note_icon));
        navDrawerItems.add(new NavDrawerItem(Constant.MENU_TEXT.REMINDER_DETAIL, R.drawable.reminder_icon));
        navDrawerItems.add(new NavDrawerItem(Constant.MENU_TEXT.IMPORTANT_NOTES, R.drawable.target_icon));
        navDrawerItems.add(new NavDrawerItem(Constant.MENU_TEXT.OVERVIEW, R.drawable.list_type_icon));
        navDrawerItems.add(new NavDrawerItem(Constant.MENU_TEXT.SETTING, R.drawable.edit_icon));
        drawerList.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
        drawerList.setOnItemClickListener(this);
        // After a recreation the fragment manager restores the fragment that was showing. Adding
        // Overview again would replace the screen the user had open.
        if (savedInstanceState == null) {
            showFragment(new Overview());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace keeps a single fragment in the container. Nothing goes on the back stack, so
        // back is handled by onBackPressed below. The commit runs when the main looper next
        // processes it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClickButton(Constant.BUTTON_IDENTIFICATION button) {
        // A button value not listed here does nothing.
        switch (button) {
            case OVERVIEW:
                showFragment(new Overview());
                break;
            case STAT:
                showFragment(new MonthlyStat());
                break;
            case STICKY:
                showFragment(new Notes());
                break;
            case FAVOURITES:
                showFragment(new Favourite());
                break;
            case MENU:
                drawerLayout.openDrawer(drawerList);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawer(drawerList);
        // Dispatch uses the row's title text, not its position. The OVERVIEW row maps to the STAT
        // button, which shows MonthlyStat.
        String title = navDrawerItems.get(position).getTitle();
        if (title.equals(Constant.MENU_TEXT.NOTES)) {
            onClickButton(Constant.BUTTON_IDENTIFICATION.STICKY);
        } else if (title.equals(Constant.MENU_TEXT.REMINDER_DETAIL)) {
            Intent intent = new Intent(this, LoadMore.class);
            // All stored entry rows are loaded now and handed to LoadMore as an extra.
            intent.putExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA, Utility.getManagement().getDataFromDatabase(Constant.DATA_OPERATION.RETRIEVE, null, null, Constant.WORK_TYPE.DATA_ENTRY));
            startActivity(intent);
        } else if (title.equals(Constant.MENU_TEXT.IMPORTANT_NOTES)) {
            onClickButton(Constant.BUTTON_IDENTIFICATION.FAVOURITES);
        } else if (title.equals(Constant.MENU_TEXT.OVERVIEW)) {
            onClickButton(Constant.BUTTON_IDENTIFICATION.STAT);
        } else if (title.equals(Constant.MENU_TEXT.SETTING)) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise, if a fragment set onBackpress, back returns
        // to Overview; if not, the default leaves the activity.
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else if (onBackpress) {
            onClickButton(Constant.BUTTON_IDENTIFICATION.OVERVIEW);
        } else {
            super.onBackPressed();
        }
    }
}

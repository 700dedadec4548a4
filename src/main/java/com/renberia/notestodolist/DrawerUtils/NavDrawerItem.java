package com.renberia.notestodolist.DrawerUtils;

/**
 * One row of the navigation drawer: a title, its icon and an optional counter text.
 */
public class NavDrawerItem {
  private String title;
  private int icon;
  private String count = "0";
  private boolean isCounterVisible = false;

  public NavDrawerItem(String title, int icon) {
    this.title = title;
    this.icon = icon;
  }

  public String getTitle() {
    return title;
  }

  public int getIcon() {
    return icon;
  }

  public String getCount() {
    return count;
  }

  public boolean getCounterVisibility() {
    return isCounterVisible;
  }
}

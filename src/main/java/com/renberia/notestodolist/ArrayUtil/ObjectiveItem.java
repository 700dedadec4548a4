package com.renberia.notestodolist.ArrayUtil;

/**
 * A spinner entry: a title and the drawable resource of its icon.
 */
public class ObjectiveItem {
    String title;
    int icon;

    public ObjectiveItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

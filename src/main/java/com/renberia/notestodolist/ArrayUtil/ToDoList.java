package com.renberia.notestodolist.ArrayUtil;

/**
 * One item of a note or to-do list. A list of these is stored as Gson JSON in the description
 * column; description is declared first, so the stored text starts with [{"description":
 */
public class ToDoList {
    String description = "";
    int icon;
    boolean editable = true;

    public ToDoList() {
    }

    public ToDoList(String description) {
        this.description = description;
    }

    public ToDoList(int icon, String description, boolean editable) {
        this.icon = icon;
        this.description = description;
        this.editable = editable;
    }

    public ToDoList(boolean editable) {
        this.editable = editable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}

/*
 * Holds the text for an empty-state message: a tagline, an optional title and a notFound flag.
 * Each of the three constructors sets the tagline; title stays null unless given, and notFound is
 * false unless set.
 */
package com.renberia.notestodolist.ArrayUtil;

public class NoData {
    String tagline;
    String title;
    boolean notFound = false;

    public NoData(String tag_line) {
        this.tagline = tag_line;
    }

    public NoData(String title, String tag_line) {
        this.tagline = tag_line;
        this.title = title;
    }

    public NoData(String tag_line, boolean notFound) {
        this.tagline = tag_line;
        this.notFound = notFound;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public boolean isNotFound() {
        return notFound;
    }

    public void setNotFound(boolean notFound) {
        this.notFound = notFound;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

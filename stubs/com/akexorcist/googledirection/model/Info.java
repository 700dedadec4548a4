/*
 * Stand-in for com.akexorcist.googledirection.model.Info (GoogleDirection library model): the display
 * text of a distance or a duration.
 */
package com.akexorcist.googledirection.model;

public class Info {
    private final String text;

    public Info(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}

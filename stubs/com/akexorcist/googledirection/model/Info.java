/*
 * Stand-in for com.akexorcist.googledirection.model.Info (GoogleDirection library model): a value
 * (metres or seconds) and its display text.
 */
package com.akexorcist.googledirection.model;

public class Info {
    private final long value;
    private final String text;

    public Info(long value, String text) {
        this.value = value;
        this.text = text;
    }

    /** Metres for a distance, seconds for a duration. */
    public long getValue() { return value; }

    public String getText() { return text; }
}

/*
 * Carries one reminder or note record as plain String fields, with getters and setters and no
 * validation. It is Serializable for Java object serialization, and Gson annotations give most
 * fields their JSON key names. id, secondDate and remaining carry no annotations, so a Gson
 * instance that keeps only @Expose fields leaves them out. An instance is filled by the full
 * constructor, by getReminderData on an existing object, or field by field through the setters.
 */
package com.renberia.notestodolist.DataUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.io.Serializable;

public class ReminderData implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("tagline")
    private String tagline;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("completed")
    private String completed;

    /**
     * The JSON keys mix styles: "fromDate" and "toDate" are camelCase, while "date_created" uses
     * an underscore, and incoming JSON must use these exact keys.
     */
    @Expose
    @SerializedName("fromDate")
    private String fromDate;

    @Expose
    @SerializedName("toDate")
    private String toDate;

    @Expose
    @SerializedName("date_created")
    private String dateCreated;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("miles")
    private String miles;

    @Expose
    @SerializedName("duration")
    private String duration;

    /**
     * These three are package-private and have no Gson annotations. They still take part in Java
     * serialization because they are not transient.
     */
    String id, secondDate,remaining;

    @Expose
    @SerializedName("reminder")
    private String reminder;

    @Expose
    @SerializedName("favourite")
    private String favourite;

    /**
     * Leaves every field null; Gson can build instances through it, and callers then fill them
     * with getReminderData or the setters.
     */
    public ReminderData() {}

    /**
     * All fourteen parameters are Strings, so the compiler cannot catch swapped arguments.
     * reminder comes right after completed here, not in declaration order.
     */
    public ReminderData(String id, String title, String tagline, String description, String completed,
                        String reminder, String fromDate, String toDate, String dateCreated, String type,
                        String location, String miles, String duration,String favourite) {
        this.id = id;
        this.title = title;
        this.tagline = tagline;
        this.description = description;
        this.completed = completed;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.dateCreated = dateCreated;
        this.type = type;
        this.location = location;
        this.miles = miles;
        this.duration = duration;
        this.reminder = reminder;
        this.favourite = favourite;
        // Sends id, dateCreated and favourite to Utility.Logger under the tag "Date Created" each
        // time this constructor runs.
        Utility.Logger("Date Created",id+" "+dateCreated+" "+favourite);

    }

    /**
     * Overwrites eleven fields on this same instance and returns it, so the call can be chained on
     * a new object. id, dateCreated, favourite, secondDate and remaining keep their earlier
     * values.
     */
    public ReminderData getReminderData(String title, String tagline, String description, String completed, String reminder, String fromDate, String toDate, String type, String location, String miles, String duration) {
        this.title = title;
        this.tagline = tagline;
        this.description = description;
        this.completed = completed;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.type = type;
        this.location = location;
        this.miles = miles;
        this.duration = duration;
        this.reminder = reminder;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public String getTagline() {
        return tagline;
    }

    public String getDescription() {
        return description;
    }

    public String getCompleted() {
        return completed;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getMiles() {
        return miles;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getReminder() {
        return reminder;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    /**
     * secondDate and remaining are set by neither constructor nor getReminderData, so they stay
     * null until these setters run.
     */
    public String getSecondDate() {
        return secondDate;
    }

    public void setSecondDate(String secondDate) {
        this.secondDate = secondDate;
    }
    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }


    /**
     * The plural accessor names read and write the single field favourite, whose JSON key is
     * "favourite".
     */
    public String getFavourites() {
        return favourite;
    }

    public void setFavourites(String favourite) {
        this.favourite = favourite;
    }


}

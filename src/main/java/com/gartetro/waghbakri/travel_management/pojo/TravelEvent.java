/*
 * Models one travel calendar event: plan and user ids, display text such as title, note and theme
 * colour, flags, an approval status, and the date and start values as plain strings. Gson maps
 * each field by its key, and the class is Serializable for Java object serialization.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelEvent implements Serializable {

    @SerializedName("TravelPlanID")
    @Expose
    private Integer travelPlanID;
    @SerializedName("UsersID")
    @Expose
    private Integer usersID;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    /**
     * EventType is a Boolean, so the JSON must hold true, false, a string Gson can read as a
     * boolean, or null. A number under this key makes Gson fail the parse.
     */
    @SerializedName("EventType")
    @Expose
    private Boolean eventType;
    /**
     * Null when IsReadOnly is absent, and unboxing it throws NullPointerException, so compare it
     * with Boolean.TRUE.
     */
    @SerializedName("IsReadOnly")
    @Expose
    private Boolean isReadOnly;
    @SerializedName("Note")
    @Expose
    private String note;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Stored as text exactly as received; no colour format is checked here.
     */
    @SerializedName("ThemeColor")
    @Expose
    private String themeColor;
    @SerializedName("IsFullDay")
    @Expose
    private Boolean isFullDay;
    /**
     * An Integer whose codes are not interpreted here. It stays null when ApprovalStatus is
     * absent.
     */
    @SerializedName("ApprovalStatus")
    @Expose
    private Integer approvalStatus;
    /**
     * TravelDate and TravelStart are kept as raw strings with no parsing or format check, and
     * nothing keeps the two consistent with each other.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;

    @SerializedName("TravelStart")
    @Expose
    private String travelStart;

    public Integer getTravelPlanID() {
        return travelPlanID;
    }

    public void setTravelPlanID(Integer travelPlanID) {
        this.travelPlanID = travelPlanID;
    }

    public Integer getUsersID() {
        return usersID;
    }

    public void setUsersID(Integer usersID) {
        this.usersID = usersID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public Boolean getIsFullDay() {
        return isFullDay;
    }

    public void setIsFullDay(Boolean isFullDay) {
        this.isFullDay = isFullDay;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public Boolean getEventType() {
        return eventType;
    }

    public void setEventType(Boolean eventType) {
        this.eventType = eventType;
    }

    public Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTravelStart() {
        return travelStart;
    }

    public void setTravelStart(String travelStart) {
        this.travelStart = travelStart;
    }
}

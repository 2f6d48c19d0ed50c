/*
 * Read-only row: it has getters but no setters, so only Gson's reflection sets its fields, and
 * each one stays null when its key is missing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the "CheckInLists" list of the check-in list response.
 */
public class CheckInList {

    @SerializedName("CheckInId")
    @Expose
    private String checkInId;
    @SerializedName("CheckInTypeName")
    @Expose
    private String checkInTypeName;
    /**
     * The location arrives as one text value, and the date and time as two separate strings;
     * nothing here parses or joins them.
     */
    @SerializedName("LatLocation")
    @Expose
    private String latLocation;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckInTime")
    @Expose
    private String checkInTime;

    public String getCheckInId() {
        return checkInId;
    }

    public String getCheckInTypeName() {
        return checkInTypeName;
    }

    public String getLatLocation() {
        return latLocation;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

}

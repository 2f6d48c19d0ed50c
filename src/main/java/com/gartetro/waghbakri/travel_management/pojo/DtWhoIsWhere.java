/*
 * Gson fills the two fields from the JSON keys named in @SerializedName, and a key the server
 * leaves out stays null. @Expose counts only for a Gson instance built to require it.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the "Row" list in WhoIsWherePojo: where a member travels on a date. Both
 * values stay the raw strings from the server.
 */
public class DtWhoIsWhere {

    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("Location")
    @Expose
    private String location;

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}

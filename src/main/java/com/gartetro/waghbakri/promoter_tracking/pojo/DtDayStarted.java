/*
 * A Gson row that pairs a promoter with the agency, location and area of their started day. Each
 * of the seven JSON keys maps to one field with a getter and a setter. The three ids are Integer
 * and the four names are String, so any of them can be null. Both of those types are serializable,
 * and any field added later must keep that true so that putting the object in a Bundle still
 * works.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promoter whose day has started, one element of the "DailyAttendance" list in
 * DayStartedPojo. Serializable, as the picker hands one back in a Bundle. UserID is the promoter's
 * user id; the ids are boxed and stay null when their keys are missing.
 */
public class DtDayStarted implements Serializable {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("PromoterName")
    @Expose
    private String promoterName;
    /**
     * Uses the same AgencyID key as Agency and User.
     */
    @SerializedName("AgencyID")
    @Expose
    private Integer agencyID;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;
    /**
     * The key is spelled LocationID, with a capital D, unlike LocationId in APILocation, so the
     * two JSON shapes do not parse into each other.
     */
    @SerializedName("LocationID")
    @Expose
    private Integer locationID;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    /**
     * The area name comes alongside the location name, so a row can show both without a second
     * lookup.
     */
    @SerializedName("AreaName")
    @Expose
    private String areaName;

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public Integer getAgencyID() {
        return agencyID;
    }

    public void setAgencyID(Integer agencyID) {
        this.agencyID = agencyID;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}

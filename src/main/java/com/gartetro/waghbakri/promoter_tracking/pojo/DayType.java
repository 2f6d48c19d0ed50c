/*
 * Holds one day type as decoded by Gson: a numeric ID, its name and an active flag, each with a
 * plain getter and setter.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayType {

    @SerializedName("DayTypeID")
    @Expose
    private Integer dayTypeID;
    @SerializedName("DayType")
    @Expose
    private String dayType;
    /**
     * A Boolean wrapper, so a missing IsActive is null, and testing it directly in an if throws
     * NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getDayTypeID() {
        return dayTypeID;
    }

    public void setDayTypeID(Integer dayTypeID) {
        this.dayTypeID = dayTypeID;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}

/*
 * Holds one travel-plan entry as Gson reads it: the plan and user ids, username, day and date of
 * travel, plan type, note, and the state, city and area names. The getters and setters only store
 * and return values, with no checks between fields.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("Note")
    @Expose
    private String note;
    /**
     * A bare Integer whose codes are not defined here. It is null when the key is missing.
     */
    @SerializedName("PlanType")
    @Expose
    private Integer planType;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    /**
     * Kept as a String exactly as the JSON holds it. No date parsing, and no check against
     * travelDay, happens here.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    /**
     * An Integer, so a missing key gives null, and unboxing it throws NullPointerException.
     */
    @SerializedName("TravelDay")
    @Expose
    private Integer travelDay;
    @SerializedName("TravelPlanID")
    @Expose
    private Integer travelPlanID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("Username")
    @Expose
    private String username;

    public Integer getTravelPlanID() {
        return travelPlanID;
    }

    public void setTravelPlanID(Integer travelPlanID) {
        this.travelPlanID = travelPlanID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getTravelDay() {
        return travelDay;
    }

    public void setTravelDay(Integer travelDay) {
        this.travelDay = travelDay;
    }

    public Integer getPlanType() {
        return planType;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

}

/*
 * A Gson-mapped row of nine string fields, each with one getter and one setter, and no logic. The
 * spelling in each @SerializedName must match the server's key exactly, case included, or that
 * field stays null.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One plan or actual row of the "TravelPlanVsActualComparisions" list. All values are
 * the raw strings from the server; ThemeColor is a colour such as "#RRGGBB".
 */
public class TravelPlanVsActualComparision {

    /**
     * PlanType tells a plan row from an actual one; this class keeps it as given and compares
     * nothing.
     */
    @SerializedName("PlanType")
    @Expose
    private String planType;
    @SerializedName("Member")
    @Expose
    private String member;
    /**
     * TravelDate is not parsed here, so its format is whatever the server sends.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    /**
     * State, city and area are three separate names; nothing here joins or checks them.
     */
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("TransportMode")
    @Expose
    private String transportMode;
    /**
     * A note the server leaves out stays null rather than empty.
     */
    @SerializedName("TravelNote")
    @Expose
    private String travelNote;
    /**
     * ThemeColor is kept as text; turning it into a colour value is left to the code that reads
     * it.
     */
    @SerializedName("ThemeColor")
    @Expose
    private String themeColor;

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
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

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getTravelNote() {
        return travelNote;
    }

    public void setTravelNote(String travelNote) {
        this.travelNote = travelNote;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

}

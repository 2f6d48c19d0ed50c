/*
 * Holds one travel plan entry as Gson maps it to and from JSON. Each private field is bound to a
 * PascalCase JSON key by @SerializedName. Gson reads and writes the fields directly, so the
 * getters and setters only serve Java callers. Every field is a boxed type or a reference, so a
 * key that is absent or null leaves it null rather than zero or false. Implementing Serializable
 * lets the whole plan, including its expense list, pass through Java object serialization.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Planed implements Serializable {

    @SerializedName("TravelPlanID")
    @Expose
    private Integer travelPlanID;
    @SerializedName("StateID")
    @Expose
    private Integer stateID;

    @SerializedName("CityID")
    @Expose
    private Integer cityID;

    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    /**
     * The JSON key is TravelAreaName while the Java name is areaName. Renaming the field leaves
     * the wire format unchanged, but editing the annotation string changes which key is read.
     */
    @SerializedName("TravelAreaName")
    @Expose
    private String areaName;

    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a string as String, a number as
     * Double, an array as a List and an object as a map. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("Note")
    @Expose
    private Object note;

    @SerializedName("PlanType")
    @Expose
    private Integer planType;
    @SerializedName("TravelType")
    @Expose
    private String travelType;
    @SerializedName("ToWorkWith")
    @Expose
    private String workWith;
    /**
     * The numeric mode id lives under the TransportMode key and its text under TransportModeName,
     * the reverse of what the Java names suggest. Keep these two annotations paired when editing
     * either one.
     */
    @SerializedName("TransportMode")
    @Expose
    private Integer transportModeId;
    @SerializedName("TransportModeName")
    @Expose
    private String transportMode;
    @SerializedName("TravelStartTime")
    @Expose
    private String startTime;
    @SerializedName("TravelEndTime")
    @Expose
    private String EndTime;
    /**
     * Unboxing getFullDay() into a boolean throws NullPointerException when the key was missing.
     * Compare with Boolean.TRUE to treat null as false.
     */
    @SerializedName("IsFullDay")
    @Expose
    private Boolean isFullDay;
    /**
     * Unlike the other ids, this one is a String. Gson accepts a JSON number here as its text, so
     * an id of 3 arrives as "3".
     */
    @SerializedName("DATypeId")
    @Expose
    private String dATypeId;
    @SerializedName("DATypeName")
    @Expose
    private String dATypeName;
    /**
     * Money and distance are held as Double, so sums carry binary rounding; for example, 0.1 + 0.2
     * yields 0.30000000000000004. Round before display or comparison.
     */
    @SerializedName("DAAmount")
    @Expose
    private Double dAAmount;
    @SerializedName("FareAmount")
    @Expose
    private Double fareAmount;
    @SerializedName("TotalKM")
    @Expose
    private Double totalKM;
    @SerializedName("AttachmentOfDAandFare")
    @Expose
    private String attachmentOfDAandFare;

    /**
     * Starts null and stays null when OtherExpenses is absent, so iterate only after a null check.
     * For Java serialization of a Planed to succeed, the list and each of its elements must also
     * be serializable.
     */
    @SerializedName("OtherExpenses")
    @Expose
    private List<OtherExpense> otherExpenses = null;

    public Integer getTravelPlanID() {
        return travelPlanID;
    }

    public void setTravelPlanID(Integer travelPlanID) {
        this.travelPlanID = travelPlanID;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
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

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Integer getPlanType() {
        return planType;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getWorkWith() {
        return workWith;
    }

    public void setWorkWith(String workWith) {
        this.workWith = workWith;
    }

    public Integer getTransportModeId() {
        return transportModeId;
    }

    public void setTransportModeId(Integer transportModeId) {
        this.transportModeId = transportModeId;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Writes the capitalised field EndTime, which is bound to TravelEndTime. The parameter name
     * differs from the field only in case.
     */
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public Boolean getFullDay() {
        return isFullDay;
    }

    public void setFullDay(Boolean fullDay) {
        isFullDay = fullDay;
    }

    public String getdATypeId() {
        return dATypeId;
    }

    public void setdATypeId(String dATypeId) {
        this.dATypeId = dATypeId;
    }

    public String getdATypeName() {
        return dATypeName;
    }

    public void setdATypeName(String dATypeName) {
        this.dATypeName = dATypeName;
    }

    public Double getdAAmount() {
        return dAAmount;
    }

    public void setdAAmount(Double dAAmount) {
        this.dAAmount = dAAmount;
    }

    public Double getFareAmount() {
        return fareAmount;
    }

    public void setFareAmount(Double fareAmount) {
        this.fareAmount = fareAmount;
    }

    public Double getTotalKM() {
        return totalKM;
    }

    public void setTotalKM(Double totalKM) {
        this.totalKM = totalKM;
    }

    public List<OtherExpense> getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(List<OtherExpense> otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public String getAttachmentOfDAandFare() {
        return attachmentOfDAandFare;
    }

    public void setAttachmentOfDAandFare(String attachmentOfDAandFare) {
        this.attachmentOfDAandFare = attachmentOfDAandFare;
    }
}

/*
 * Maps one JSON entry (an id, a text and an active flag) to boxed fields that stay null when their
 * keys are absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityType {

    /**
     * These three keys use the same names and Java types as in ActivityDetail, so values line up
     * field by field.
     */
    @SerializedName("ActivityID")
    @Expose
    private Integer activityID;
    @SerializedName("ActivityDetails")
    @Expose
    private String activityDetails;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getActivityID() {
        return activityID;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        this.activityDetails = activityDetails;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}

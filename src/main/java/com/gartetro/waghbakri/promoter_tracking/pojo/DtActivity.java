/*
 * Holds one activity entry decoded by Gson: its ID, its detail text and an active flag, with plain
 * getters and setters.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtActivity {

    @SerializedName("ActivityID")
    @Expose
    private Integer activityID;
    @SerializedName("ActivityDetails")
    @Expose
    private String activityDetails;
    /**
     * Nullable Boolean; Boolean.TRUE.equals(getIsActive()) treats a missing flag as false, whereas
     * unboxing it throws NullPointerException.
     */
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

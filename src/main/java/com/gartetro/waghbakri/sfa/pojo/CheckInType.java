/*
 * Holds one check-in type: an id kept as a String, a display name and an IsActive flag, all filled
 * from JSON by key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckInType {
    @Expose
    @SerializedName("CheckInTypeId")
    private String checkInTypeId;
    @Expose
    @SerializedName("CheckInTypeName")
    private String checkInTypeName;
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;

    public String getCheckInTypeId() {
        return checkInTypeId;
    }

    public void setCheckInTypeId(String checkInTypeId) {
        this.checkInTypeId = checkInTypeId;
    }

    public String getCheckInTypeName() {
        return checkInTypeName;
    }

    public void setCheckInTypeName(String checkInTypeName) {
        this.checkInTypeName = checkInTypeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}

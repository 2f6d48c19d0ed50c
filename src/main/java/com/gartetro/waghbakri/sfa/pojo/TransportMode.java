/*
 * Maps one transport-mode entry of a JSON list onto an id, a display text and an active flag, with
 * Gson taking each field from the key named in its SerializedName.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportMode {

    @SerializedName("TransportModeId")
    @Expose
    private Integer transportModeId;
    @SerializedName("TransportMode")
    @Expose
    private String transportMode;
    /**
     * A Boolean rather than boolean, so an absent IsActive stays null and must be checked before
     * it is used in a condition.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}

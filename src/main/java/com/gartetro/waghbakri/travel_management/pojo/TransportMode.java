/*
 * Describes one transport option with a numeric id, a name and an active flag. The fields are
 * bound to JSON keys for Gson, and the class is Serializable so Java object serialization can
 * write it.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransportMode implements Serializable {
    @SerializedName("TransportModeId")
    @Expose
    private Integer transportModeId;
    @SerializedName("TransportMode")
    @Expose
    private String transportMode;
    /**
     * Null when IsActive is absent, so test it with Boolean.TRUE rather than unboxing.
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

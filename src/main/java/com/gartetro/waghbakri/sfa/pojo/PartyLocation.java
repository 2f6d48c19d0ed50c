/*
 * Holds one location record of a party, which Gson reads from or writes to JSON. Gson matches each
 * field to the literal key in its @SerializedName and reads and writes the fields directly rather
 * than through the getters and setters. All values are boxed types, so any key missing from the
 * JSON leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field then makes earlier serialized copies
 * unreadable.
 */
public class PartyLocation implements Serializable {
    @SerializedName("PartyLocationId")
    @Expose
    private Integer partyLocationId;
    /**
     * The field keeps the key's upper-case spelling, but Gson maps it through the annotation
     * either way.
     */
    @SerializedName("GSTIN")
    @Expose
    private String GSTIN;
    @SerializedName("LocationType")
    @Expose
    private String locationType;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("LocationAddress")
    @Expose
    private String locationAddress;
    @SerializedName("LocationStateId")
    @Expose
    private Integer locationStateId;
    @SerializedName("LocationStateName")
    @Expose
    private String locationStateName;

    public Integer getPartyLocationId() {
        return partyLocationId;
    }

    public void setPartyLocationId(Integer partyLocationId) {
        this.partyLocationId = partyLocationId;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public Integer getLocationStateId() {
        return locationStateId;
    }

    public void setLocationStateId(Integer locationStateId) {
        this.locationStateId = locationStateId;
    }

    public String getLocationStateName() {
        return locationStateName;
    }

    public void setLocationStateName(String locationStateName) {
        this.locationStateName = locationStateName;
    }
}

/*
 * Holds one party location with its id, type, name, address, GSTIN and state, bound to JSON keys
 * by Gson. It implements Serializable and its fields are all Integer or String, so an instance can
 * pass through Java serialization whole. Every field stays null until it is set or read from JSON.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerLocation implements Serializable {
    @SerializedName("PartyLocationId")
    @Expose
    private Integer partyLocationId;
    /**
     * Free text rather than an enum, so callers comparing it must match the exact strings the JSON
     * uses, case included.
     */
    @SerializedName("LocationType")
    @Expose
    private String locationType;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("LocationAddress")
    @Expose
    private String locationAddress;
    /**
     * The field is named GSTIN in capitals, unlike the camel-case fields around it. Gson still
     * binds it through the annotation, so the field name has no effect on the JSON.
     */
    @SerializedName("GSTIN")
    @Expose
    private String GSTIN;
    /**
     * The state id and state name are separate fields, and nothing here keeps them consistent with
     * each other.
     */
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

    public String getGSTIN() {
        return GSTIN;
    }

    /**
     * No trimming or format check is done, so any text or null is stored as given.
     */
    public void setGSTIN(String gSTIN) {
        this.GSTIN = gSTIN;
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

/*
 * Gson fills every field from the JSON key named in its annotation, and the class offers getters
 * only. Any key the server leaves out stays null, including partyId, which is a boxed Integer and
 * so can be absent rather than 0.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * Response of saving, updating or deleting a retailer. On success it carries the ids the server
 * gave the retailer and its locations, which replace the temporary ones on the device.
 */
public class SaveRetailerPojo {

    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("PartyCode")
    @Expose
    private String partyCode;
    /**
     * The getters keep the server's casing, getGSTIN and getPAN, while the fields start in lower
     * case.
     */
    @SerializedName("GSTIN")
    @Expose
    private String gSTIN;
    @SerializedName("PAN")
    @Expose
    private String pAN;
    @SerializedName("Grid")
    @Expose
    private Grid grid;
    /**
     * Carries the call's result code and text, read apart from the data fields above it.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public Integer getPartyId() {
        return partyId;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public String getPAN() {
        return pAN;
    }

    public Grid getGrid() {
        return grid;
    }

    public CommonMessage getMessage() {
        return message;
    }

}

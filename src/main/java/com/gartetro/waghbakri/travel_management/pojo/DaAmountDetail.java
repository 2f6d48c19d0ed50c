/*
 * Describes one travel-day row of a claim: the date, DA and fare amounts, the DA type by name and
 * string id, and an attachment reference. Gson maps it by the listed keys, and the accessors only
 * get and set.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DaAmountDetail {
    /**
     * Raw text from the JSON; no parsing or format check happens here.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("DAAmount")
    @Expose
    private Double dAAmount;
    @SerializedName("FareAmount")
    @Expose
    private Double fareAmount;
    @SerializedName("DATypeName")
    @Expose
    private String dATypeName;
    /**
     * String-typed, so a numeric JSON id such as 7 is stored as "7", matching the string ids in
     * DAType.
     */
    @SerializedName("DATypeId")
    @Expose
    private String dATypeId;
    /**
     * Stored as given and never read or checked in this class. Any file handling happens
     * elsewhere.
     */
    @SerializedName("AttachmentFile")
    @Expose
    private String attachmentFile;

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public Double getDAAmount() {
        return dAAmount;
    }

    public void setDAAmount(Double dAAmount) {
        this.dAAmount = dAAmount;
    }

    public Double getFareAmount() {
        return fareAmount;
    }

    public void setFareAmount(Double fareAmount) {
        this.fareAmount = fareAmount;
    }

    public String getDATypeName() {
        return dATypeName;
    }

    public void setDATypeName(String dATypeName) {
        this.dATypeName = dATypeName;
    }

    public String getDATypeId() {
        return dATypeId;
    }

    public void setDATypeId(String dATypeId) {
        this.dATypeId = dATypeId;
    }

    public String getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(String attachmentFile) {
        this.attachmentFile = attachmentFile;
    }
}
